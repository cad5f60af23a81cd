/*
 * For message 1, shows the row's progress view and hands it a new FileDownloader built from the
 * row's task apk url. The message is skipped when the current thread is interrupted.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.renvofen.sdk.wall.download.FileDownloader;

class WallItemHandler extends Handler {
	final WallItemController owner;

	WallItemHandler(WallItemController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 1:
				owner.progressView.setVisibility(View.VISIBLE);
				FileDownloader noticApkFileDownloader = new FileDownloader(
						owner.context, owner.appInfo.getApkUrl(),
						owner.progressView, owner.appInfo);
				owner.progressView.refreshItem(noticApkFileDownloader);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
