/*
 * Builds a loading panel: a ProgressBar and a gray caption inside a RelativeLayout centered in the
 * given parent, over a light gray background. setupParams must run before populate, because
 * populate reads the params it builds.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.util.DensityUtil;

/**
 * 类说明：
 *     显示loading的view
 */
public class ProgressLoadingView extends LayoutBuilder {

	private Context					context;
	private RelativeLayout.LayoutParams	barParams;
	private RelativeLayout.LayoutParams	textParams;

	public ProgressLoadingView(Context context) {
		this.context = context;
	}

	@Override
	public void populate(int controldId, ViewGroup parent, Object... children) {
		parent.setBackgroundColor(Color.rgb(226, 226, 226));
		RelativeLayout relativeRoot = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeLayoutParamsRoot = new RelativeLayout.LayoutParams(-2, -2);
		// Rule 13 is CENTER_IN_PARENT, centering the wrapping layout within parent.
		relativeLayoutParamsRoot.addRule(13);
		ProgressBar progressBar = (ProgressBar) children[0];
		TextView textView = (TextView) children[1];
		textView.setTextColor(Color.rgb(135, 135, 135));
		textView.setTextSize(20.0F);
		relativeRoot.addView(progressBar, barParams);
		relativeRoot.addView(textView, textParams);
		parent.addView(relativeRoot, relativeLayoutParamsRoot);
	}

	@Override
	public void setupParams(int controldId, ViewGroup.LayoutParams... params) {
		// Neither view has a position rule, so both start at the top-left; the bar is 50dp square
		// at 20dp from the top, and the caption's 80dp top margin places it 10dp below the bar's
		// bottom edge at 70dp.
		barParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context, 50), DensityUtil.dp(context, 50));

		barParams.topMargin = DensityUtil.dp(context, 20);
		barParams.leftMargin = DensityUtil.dp(context, 15);

		textParams = new RelativeLayout.LayoutParams(-2, -2);
		textParams.topMargin = DensityUtil.dp(context, 80);
	}

}
