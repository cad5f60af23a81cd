/*
 * Applies download events to the UI: what 1 pushes the current percent to the progress bar and
 * text view, and what 2 finishes the task. Finishing sets progress to 100, disables the task
 * config, hides the controller view, starts a ConfigRequestThread, renames the temp file and then
 * calls the listener.
 */
package cn.renvofen.sdk.wall.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.renvofen.sdk.wall.common.WallConfig;

import java.io.File;

/**
 * 下载事件处理
 * 
 */
class DownloadHandler extends Handler {
	/** 下载任务 */
	final FileDownloader downloadJob;
	
	DownloadHandler(FileDownloader drj) {
		this.downloadJob = drj;
	}

	@Override
	public void handleMessage(Message message) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (message.what) {
			case 1:
				downloadJob.info.setProgress(downloadJob.progress);
				downloadJob.textView.setText(downloadJob.progress + "%");
				break;
			case 2:
				downloadJob.progress = 100;
				downloadJob.config.enabled = false;
				downloadJob.controller.setVisibility(View.GONE);
				new ConfigRequestThread(downloadJob).start();
				// savePath is rebuilt from the URL to match the temp name DownloadThread writes:
				// the last path segment plus ".eden".
				downloadJob.savePath = downloadJob.url.substring(downloadJob.url.lastIndexOf("/") + 1) + ".eden";
				downloadJob.cacheDir = new File(WallConfig.apkDirectory, downloadJob.savePath);
				// The rename runs before the listener, so DownloadCompleteAction finds the APK
				// under its final name.
				if (downloadJob.cacheDir.exists()) {
					downloadJob.cacheDir.renameTo(new File(WallConfig.apkDirectory,
							downloadJob.url.substring(downloadJob.url.lastIndexOf("/") + 1)));
				}
				if (downloadJob.listener != null) {
					downloadJob.listener.onTaskReady(downloadJob);
				}
				break;
			}
		}
		super.handleMessage(message);
	}
	
	
}
