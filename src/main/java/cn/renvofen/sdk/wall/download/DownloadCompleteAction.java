/*
 * Listener that, when a download task reports ready, shows a long toast and passes the finished
 * APK's path to ApkFileController for installing.
 */
package cn.renvofen.sdk.wall.download;

import android.widget.Toast;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.control.controller.ApkFileController;
import cn.renvofen.sdk.wall.control.listener.OnTaskListener;

/**
 * apk文件下载完成动作
 * 
 */
class DownloadCompleteAction implements OnTaskListener {
	/** 下载任务 */
	 final FileDownloader owner;

	DownloadCompleteAction(FileDownloader downloader) {
		owner = downloader;
	}

	@Override
	public void onTaskReady(FileDownloader downloader) {
		Toast.makeText(owner.context, "文件下载完成", Toast.LENGTH_LONG).show();
		// The path is apkDirectory plus the URL's last path segment, the same name DownloadHandler
		// renames the .eden file to.
		ApkFileController.installApk(owner.context, WallConfig.apkDirectory
				+ downloader.url.substring(downloader.url.lastIndexOf("/") + 1));
	}
}
