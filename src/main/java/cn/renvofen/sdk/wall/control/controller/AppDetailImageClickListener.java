/*
 * Click listener for a list entry's image. It opens the app detail screen with the owning
 * AppDownloadController's context, app task and detail view, all read at click time.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;

/**
 * Wall应用列表应用图片点击事件监听器
 * 
 */
class AppDetailImageClickListener implements
		android.view.View.OnClickListener {
	final AppDownloadController owner;

	AppDetailImageClickListener(AppDownloadController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		RenvofenAppWallActivity.startAppdeatailActivity(owner.context, owner.app,
				owner.detailView);
	}
}
