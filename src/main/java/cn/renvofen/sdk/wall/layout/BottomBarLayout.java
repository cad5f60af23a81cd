/*
 * Fills a bottom bar. The container gets an asset bitmap background and a RelativeLayout 80 high.
 * That layout holds three caller-supplied buttons of 100 by 40: two anchored left and one anchored
 * right. setupParams must run before populate, because populate hands its params fields to
 * addView.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.renvofen.sdk.wall.util.AssetBitmapLoader;
import cn.renvofen.sdk.wall.util.DensityUtil;

public class BottomBarLayout extends LayoutBuilder {

	private RelativeLayout.LayoutParams leftButtonParams;
	private RelativeLayout.LayoutParams middleButtonParams;
	private RelativeLayout.LayoutParams rightButtonParams;
	private Context context;

	public BottomBarLayout(Context context) {
		this.context = context;
	}

	@Override
	public void populate(int index, ViewGroup container, Object... views) {
		container.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader.loadAsset(context, "renvofen_wall_bottombg.png")));
		
		RelativeLayout bar = new RelativeLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams barParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		barParam.height = DensityUtil.dp(context, 80);
		// views[0] to views[2] must be Buttons in left, middle, right order; anything else throws
		// ClassCastException.
		Button left = (Button) views[0];
		Button middle = (Button) views[1];
		Button right = (Button) views[2];
		bar.addView(left, leftButtonParams);
		bar.addView(middle, middleButtonParams);
		bar.addView(right, rightButtonParams);	
		container.addView(bar, barParam);
		
	}

	@Override
	public void setupParams(int index, ViewGroup.LayoutParams... params) {
		leftButtonParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context, 100), DensityUtil.dp(context, 40));
		middleButtonParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context,100), DensityUtil.dp(context, 40));
		rightButtonParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context,100), DensityUtil.dp(context, 40));
		
		leftButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftButtonParams.leftMargin = DensityUtil.dp(context, 10);
		leftButtonParams.topMargin = DensityUtil.dp(context, 10);
		
		// The middle button is also anchored to the left edge. Its 110 margin equals the left
		// button's 10 margin plus 100 width, so the two buttons touch with no gap.
		middleButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		middleButtonParams.topMargin = DensityUtil.dp(context, 10);
		middleButtonParams.leftMargin = DensityUtil.dp(context, 110);
		
		
		rightButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// All three buttons use a 10 top margin. With their 40 height, they end 50 down in the
		// 80-high bar.
		rightButtonParams.topMargin = DensityUtil.dp(context, 10);
		rightButtonParams.rightMargin = DensityUtil.dp(context, 10);
		
		
	}
}
