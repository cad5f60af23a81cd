/*
 * Click listener for a list entry's name text. It opens the app detail screen with the owning
 * AppDownloadController's context, app task and detail view, read at click time.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;

/**
 * Wall应用列表应用名点击事件监听器
 * 
 */
class AppDetailTextClickListener implements android.view.View.OnClickListener {
	final AppDownloadController owner;

	AppDetailTextClickListener(AppDownloadController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		RenvofenAppWallActivity.startAppdeatailActivity(owner.context, owner.app,
				owner.detailView);
	}
}
