/*
 * Click listener owned by a WallController. It opens the download activity with the controller's
 * context and null as the second argument.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;

/**
 * 已下载Wall应用列表点击事件监听器
 * 
 */
class DownloadClickListener implements android.view.View.OnClickListener {
	final WallController owner;

	DownloadClickListener(WallController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		RenvofenAppWallActivity.startDownloadActivity(owner.context, null);
	}
}
