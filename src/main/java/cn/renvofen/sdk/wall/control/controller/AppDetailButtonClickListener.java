/*
 * Click listener for a list entry's detail button. It opens the app detail screen with the owning
 * AppDownloadController's context, app task and detail view, all read when the click happens.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;

/**
 * Wall应用列表应用详信点击监听器
 * 
 */
class AppDetailButtonClickListener implements
		android.view.View.OnClickListener {
	final AppDownloadController owner;

	AppDetailButtonClickListener(AppDownloadController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		
		RenvofenAppWallActivity.startAppdeatailActivity(owner.context, owner.app,
				owner.detailView);
	}
}
