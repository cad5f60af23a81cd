/*
 * Behaves exactly like ReloadButtonClickListener: each click calls download(false) on the owning
 * AppDownloadController.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

/**
 * Wall应用列表应用下载点击监听器
 * 
 */
class ReloadClickListener implements android.view.View.OnClickListener {
	final AppDownloadController owner;

	ReloadClickListener(AppDownloadController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.download(false);
	}
}
