/*
 * Exit handler for the connecting view. It detaches the view from its parent, which must be a
 * RelativeLayout, then finishes the view's context, which must be an Activity.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 退出点击事件监听器
 * 
 */
class ExitClickListener implements View.OnClickListener {
	final WallConnectingView owner;

	ExitClickListener(WallConnectingView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		((RelativeLayout) owner.getParent()).removeView(owner);
		((Activity) owner.context).finish();
	}
}
