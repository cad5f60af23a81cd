/*
 * Handles a tap on the more-items area. It replaces the owner's moreLayout content with a centered
 * spinner and loading text, then starts a RefreshTask that extends the list and refreshes it.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.renvofen.sdk.wall.util.DensityUtil;

/**
 * 待刷新应用列表点击事件监听器
 * 
 */
class RefreshClickListener implements android.view.View.OnClickListener {
	final WallController owner;

	RefreshClickListener(WallController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Clearing first removes the previous more-items content, so only the waiting row shows
		// while the task runs.
		owner.moreLayout.removeAllViews();
		ProgressBar refreshWaitView = new ProgressBar(owner.context);
		TextView refreshViewDescription = new TextView(owner.context);
		refreshViewDescription.setText("新列表加载中...");
		refreshViewDescription.setTextSize(20);
		LinearLayout refreshWaitLayout = new LinearLayout(owner.context);
		refreshWaitLayout.setOrientation(LinearLayout.HORIZONTAL);
		refreshWaitLayout.setGravity(Gravity.CENTER);
		// The spinner is fixed at 30 by 30 dp, converted to pixels for the screen density by
		// DensityUtil.
		LinearLayout.LayoutParams refreshWaitViewParams = new LinearLayout.LayoutParams(
				DensityUtil.dp(owner.context, 30), DensityUtil.dp(
						owner.context, 30));
		refreshWaitLayout.addView(refreshWaitView, refreshWaitViewParams);
		refreshWaitLayout.addView(refreshViewDescription);
		owner.moreLayout.addView(refreshWaitLayout);
		// A new task is created per click, because an AsyncTask instance can execute only once.
		RefreshTask refreshTask = new RefreshTask(owner);
		refreshTask.execute();
	}
}
