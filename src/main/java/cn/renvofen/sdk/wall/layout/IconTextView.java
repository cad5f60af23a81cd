/*
 * Places a ProgressBarView and a TextView side by side in the parent, the first 75dp wide and the
 * text centered; setupParams must run before populate so both params exist.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.download.ProgressBarView;
import cn.renvofen.sdk.wall.util.DensityUtil;

/**
 * 类说明：
 *     图片view与文字view的横向布局
 */
public class IconTextView extends LayoutBuilder {

	private LinearLayout.LayoutParams	imageParams;
	private LinearLayout.LayoutParams	textParams;
	private Context						context;

	public IconTextView(Context context) {
		this.context = context;
	}

	@Override
	public void populate(int controldId, ViewGroup parent, Object... children) {
		// children must be a ProgressBarView then a TextView, in that order, or the casts throw
		// ClassCastException.
		ProgressBarView imageView = (ProgressBarView) children[0];
		TextView textView = (TextView) children[1];
		parent.addView(imageView, imageParams);
		parent.addView(textView, textParams);
	}

	@Override
	public void setupParams(int controldId, ViewGroup.LayoutParams... params) {
		imageParams = new LinearLayout.LayoutParams(-2, -2);
		textParams = new LinearLayout.LayoutParams(-2, -2);
		// 17 is Gravity.CENTER.
		textParams.gravity = 17;
		imageParams.width = DensityUtil.dp(context, 75);
	}

}
