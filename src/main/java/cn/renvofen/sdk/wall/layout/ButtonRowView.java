/*
 * Lays out two buttons in one 80dp-high row of the given parent, the first pinned to the left edge
 * and the second to the right, each 100 by 40dp with a 40dp margin from its edge. setupParams
 * builds the two layout params that populate reads, so it has to be called first.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.renvofen.sdk.wall.util.DensityUtil;
import cn.renvofen.sdk.wall.core.WallManager;

/**
 * 类说明：
 *     底部button条栏view，左右各装载一个button
 */
public class ButtonRowView extends LayoutBuilder {

	private Context					context;
	private RelativeLayout.LayoutParams	leftParams;
	private RelativeLayout.LayoutParams	rightParams;

	public ButtonRowView(Context context) {
		this.context = context;
	}

	@Override
	public void populate(int controldId, ViewGroup parent, Object... children) {
		parent.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().logoBitmap));
		RelativeLayout relativeRoot = new RelativeLayout(context);
		// 16 is Gravity.CENTER_VERTICAL, so the buttons sit in the middle of the row's height.
		relativeRoot.setGravity(16);
		RelativeLayout.LayoutParams relativeLayoutParamsRoot = new RelativeLayout.LayoutParams(-1, -2);
		relativeLayoutParamsRoot.height = DensityUtil.dp(context, 80);
		// A view can have only one parent, so each button is first detached from the
		// RelativeLayout it may already sit in; addView would throw otherwise.
		if (((Button) children[0]).getParent() != null)
			((RelativeLayout) ((Button) children[0]).getParent()).removeView((Button) children[0]);
		if (((Button) children[1]).getParent() != null)
			((RelativeLayout) ((Button) children[1]).getParent()).removeView((Button) children[1]);
		relativeRoot.addView((Button) children[0], leftParams);
		relativeRoot.addView((Button) children[1], rightParams);

		parent.addView(relativeRoot, relativeLayoutParamsRoot);
	}

	@Override
	public void setupParams(int controldId, ViewGroup.LayoutParams... params) {

		leftParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context, 100), DensityUtil.dp(context, 40));

		rightParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context, 100), DensityUtil.dp(context, 40));

		// Rule 9 is ALIGN_PARENT_LEFT and rule 11 is ALIGN_PARENT_RIGHT.
		leftParams.addRule(9);
		leftParams.leftMargin = DensityUtil.dp(context, 40);
		rightParams.addRule(11);
		rightParams.rightMargin = DensityUtil.dp(context, 40);

	}

}
