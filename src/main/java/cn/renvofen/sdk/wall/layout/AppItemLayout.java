/*
 * Lays out one app list row. A RelativeLayout holds the icon, title, subtitle, version line,
 * score, arrow, badge, an open label and a hidden AppItemView. A separate bottom bar view is then
 * added to the container after the row. Every item is placed by fixed margins from the row's
 * top-left or by rules that pin it to the right edge. setupParams creates all the params populate
 * uses, so it has to run first. Each populate builds a fresh row and overwrites rootLayout and
 * wrapper, so those fields only ever refer to the latest row.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.control.controller.AppItemView;
import cn.renvofen.sdk.wall.util.DensityUtil;

public class AppItemLayout extends LayoutBuilder {

	/**
	 * Package-visible and reassigned by every populate call to the row just built.
	 */
	RelativeLayout rootLayout;
	private RelativeLayout.LayoutParams imageParams;
	private RelativeLayout.LayoutParams titleParams;
	private RelativeLayout.LayoutParams subtitleParams;
	private RelativeLayout.LayoutParams scoreParams;
	private RelativeLayout.LayoutParams arrowParams;
	private RelativeLayout.LayoutParams badgeParams;
	private RelativeLayout.LayoutParams buttonParams;
	private RelativeLayout.LayoutParams bottomBarParams;
	private RelativeLayout.LayoutParams versionParams;
	private RelativeLayout.LayoutParams openParams;
	private LinearLayout wrapper;
	private Context context;

	public AppItemLayout(Context context) {
		this.context = context;
	}

	/**
	 * views needs ten entries: 0 icon ImageView; 1 title, 2 subtitle, 3 version and 4 score
	 * TextViews; 5 arrow and 6 badge ImageViews; 7 open TextView; 8 bottom bar RelativeLayout; and
	 * 9 AppItemView. Entry 8 goes to the container, not the row.
	 */
	@Override
	public void populate(int index, ViewGroup container, Object... views) {
		wrapper = new LinearLayout(context);
		rootLayout = new RelativeLayout(context);
		ImageView icon = (ImageView) views[0];
		rootLayout.addView(icon, imageParams);

		((TextView) views[1]).setTextSize(20);
		((TextView) views[1]).setTextColor(Color.rgb(0x33, 0x33, 0x33));
		// The title's size (20sp) and dark grey colour are forced here, replacing whatever the
		// caller set.
		rootLayout.addView((TextView) views[1], titleParams);
		rootLayout.addView((TextView) views[2], subtitleParams);
		rootLayout.addView((TextView) views[3], versionParams);

		TextView money = (TextView) views[4];
		money.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.addView(money, scoreParams);

		ImageView arrowy = (ImageView) views[5];
		rootLayout.addView(arrowy, arrowParams);

		ImageView badge = (ImageView) views[6];
		rootLayout.addView(badge, badgeParams);

		TextView open = (TextView) views[7];
		// The label text is fixed here, replacing any text the caller gave.
		open.setText("打开");
		rootLayout.addView(open, openParams);

		LayoutParams bottomParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomParams.height = DensityUtil.dp(context, 80);
		AppItemView button = (AppItemView) views[9];
		rootLayout.addView(button, buttonParams);
		// GONE rather than INVISIBLE, so the AppItemView takes no space until something makes it
		// visible.
		button.setVisibility(View.GONE);

		// The row is added before the bottom bar. In a vertical container, the bar therefore lands
		// under the row: 5 below it and 80 high.
		container.addView((View) rootLayout);
		container.addView((RelativeLayout) views[8], bottomBarParams);

	}

	@Override
	public void setupParams(int index, ViewGroup.LayoutParams... params) {
		imageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		subtitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		scoreParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		arrowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		badgeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		openParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		bottomBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		versionParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The icon is a 50 square inset 8 on the left, top and bottom, so the row is at least 66
		// high.
		imageParams.leftMargin = DensityUtil.dp(context, 8);
		imageParams.topMargin = DensityUtil.dp(context, 8);
		imageParams.bottomMargin = DensityUtil.dp(context, 8);
		imageParams.width = DensityUtil.dp(context, 50);
		imageParams.height = DensityUtil.dp(context, 50);

		titleParams.topMargin = DensityUtil.dp(context, 8);
		titleParams.leftMargin = DensityUtil.dp(context, 75);

		// Subtitle at 240 and score at 275 start 10 down, near the title's 8, so they share the
		// title's line to its right.
		subtitleParams.topMargin = DensityUtil.dp(context, 10);
		subtitleParams.leftMargin = DensityUtil.dp(context, 240);

		scoreParams.topMargin = DensityUtil.dp(context, 10);
		scoreParams.leftMargin = DensityUtil.dp(context, 275);

		// The version line uses the title's 75 column but starts 44 down, below the 20sp title.
		versionParams.topMargin = DensityUtil.dp(context, 44);
		versionParams.leftMargin = DensityUtil.dp(context, 75);

		// The arrow, AppItemView and open label are all pinned to the right edge and start 30 to
		// 33 down, so they occupy one area. Their right margins are 5, 4 and 15, and their widths
		// are 15, 50 and 40.
		arrowParams.topMargin = DensityUtil.dp(context, 33);
		arrowParams.width = DensityUtil.dp(context, 15);
		arrowParams.height = DensityUtil.dp(context, 15);
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowParams.rightMargin = DensityUtil.dp(context, 5);

		buttonParams.topMargin = DensityUtil.dp(context, 30);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.width = DensityUtil.dp(context, 50);
		buttonParams.rightMargin = DensityUtil.dp(context, 4);

		// With no margins, the 15-square badge sits in the row's top-right corner.
		badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		badgeParams.width = DensityUtil.dp(context, 15);
		badgeParams.height = DensityUtil.dp(context, 15);

		openParams.topMargin = DensityUtil.dp(context, 30);
		openParams.width = DensityUtil.dp(context, 40);
		openParams.height = DensityUtil.dp(context, 40);
		openParams.rightMargin = DensityUtil.dp(context, 15);
		openParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		bottomBarParams.height = DensityUtil.dp(context, 80);
		bottomBarParams.topMargin = DensityUtil.dp(context, 5);
	}
}
