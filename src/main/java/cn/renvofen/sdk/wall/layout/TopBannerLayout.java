/*
 * Builds the top banner in one of four variants chosen by index. Every variant has an asset bitmap
 * background and a styled exit button at the left. Index 0 adds a title, index 1 adds a centred
 * message plus a points box and button, and indexes 2 and 3 add a tip. setupParams and populate
 * must be called with the same index, because titleParams gets different margins or centring per
 * index. Any other index leaves the exit button alone.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.util.AssetBitmapLoader;
import cn.renvofen.sdk.wall.util.DensityUtil;

public class TopBannerLayout extends LayoutBuilder {

	private Context context;

	private RelativeLayout.LayoutParams exitParams;
	private RelativeLayout.LayoutParams titleParams;

	private RelativeLayout.LayoutParams messageParams;
	private RelativeLayout.LayoutParams fullWidthParams;
	private RelativeLayout.LayoutParams rewardParams;
	
	public TopBannerLayout(Context context) {
		this.context = context;
	}

	@Override
	public void populate(int index, ViewGroup container, Object... views) {

		// The exit button's background, 18sp size and white text are forced here, replacing what
		// the caller set.
		container.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader.loadAsset(context, "renvofen_wall_topbanner.png")));
		Button exitButton = (Button) views[0];
		exitButton.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader.loadAsset(context, "renvofen_wall_exit.png")));
		exitButton.setTextSize(18);
		exitButton.setTextColor(Color.WHITE);
		RelativeLayout topRoot = new RelativeLayout(context);
		topRoot.addView(exitButton, exitParams);
		// The bar is added first, so the exit button shows whatever the index draws after it.
		container.addView(topRoot, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Index 0 puts the title 90 from the left. The exit button ends at 5 + 65 = 70, so there
		// is a 20 gap.
		if (index == 0) {
			TextView appTitle = (TextView) views[1];
			topRoot.addView(appTitle, titleParams);
		} else if (index == 1) {
			TextView msg = (TextView) views[1];
			// Text, centring, colour, 22sp size and zero padding are all forced, so the caller's
			// settings on this view are replaced.
			msg.setText("下载应用获取积分");
			msg.setGravity(Gravity.CENTER);
			msg.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			msg.setTextSize(22);
			msg.setPadding(0, 0, 0, 0);
			
			RelativeLayout rewardRoot = new RelativeLayout(context);
			// The points value is sized 80 by 22 and, having no rules, sits at the box's top-left.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp(context,80), DensityUtil.dp(context,22));
			TextView consumeText = (TextView) views[2];
			// The id has to be set before textParams reads getId() below. Without it, getId()
			// returns View.NO_ID, and the BELOW rule would name no view.
			consumeText.setId(10);
			consumeText.setTextColor(Color.rgb(0xff, 0x99, 0x00));
			consumeText.setGravity(Gravity.CENTER);
			
			Button award = (Button) views[3];
			award.setTextColor(Color.WHITE);
			
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context,70), LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.BELOW, consumeText.getId());
			textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			TextView textView = new TextView(this.context);
			textView.setGravity(Gravity.CENTER);
			// The message is added before the currency check, so index 1 shows it even when the
			// method returns early.
			topRoot.addView(msg, titleParams);
			// Without the points unit the bar has no reward box and no download button.
			if(WallConfig.currencyName==null){
				return;
			}
			// The label is a fixed prefix followed by WallConfig.currencyName, shown in grey under
			// the points value.
			textView.setText("我的" + WallConfig.currencyName);
			textView.setTextColor(Color.rgb(0x88, 0x88, 0x88));
			rewardRoot.addView(textView, textParams);
			rewardRoot.addView(consumeText, params);
			
			topRoot.addView(rewardRoot, rewardParams);
			// The button sits left of the reward box, the size of the exit button.
			rewardRoot.setId(11);
			// The reward box is 70 wide with a 5 right margin, so it spans 75 to 5 in from the
			// right. The award button copies the exit button's 65 by 35 size and 8 top margin, so
			// it spans 140 to 75.
			RelativeLayout.LayoutParams awardParams = new RelativeLayout.LayoutParams(exitParams.width, exitParams.height);
			awardParams.topMargin = exitParams.topMargin;
			awardParams.addRule(RelativeLayout.LEFT_OF, rewardRoot.getId());
			topRoot.addView(award, awardParams);
		} else if (index == 2) {
			// Index 2 centres the tip in the banner through the CENTER_IN_PARENT rule set up for
			// that index.
			TextView tip = (TextView) views[1];
			topRoot.addView(tip, titleParams);
		} else if (index == 3) {
			// Index 3 places the tip 120 from the left and 8 down.
			TextView tip = (TextView) views[1];
			topRoot.addView(tip, titleParams);
		}
	}

	@Override
	public void setupParams(int index, ViewGroup.LayoutParams... params) {
		// The exit button is 65 by 35 at 5 from the left and 8 down, so it ends 70 from the left
		// edge.
		exitParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		exitParams.width = DensityUtil.dp(context, 65);
		exitParams.height = DensityUtil.dp(context, 35);
		exitParams.leftMargin = DensityUtil.dp(context, 5);
		exitParams.topMargin = DensityUtil.dp(context, 8);

		titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		messageParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context, 200),
				LayoutParams.WRAP_CONTENT);
		fullWidthParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rewardParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Only titleParams and rewardParams change per index, so a mismatched index in populate
		// puts the view at another variant's position.
		if (index == 0) {
			titleParams.leftMargin = DensityUtil.dp(context, 90);
			titleParams.topMargin = DensityUtil.dp(context, 8);
		} else if (index == 1) {
			titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleParams.width = DensityUtil.dp(context, 180);
			// Index 1 also sizes the reward box at 70 by 40, 5 in from the right.
			rewardParams.width = DensityUtil.dp(context, 70);
			rewardParams.height = DensityUtil.dp(context, 40);
			rewardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rewardParams.rightMargin = DensityUtil.dp(context, 5);
		} else if (index == 2) {
			titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		} else if (index == 3) {
			titleParams.leftMargin = DensityUtil.dp(context, 120);
			titleParams.topMargin = DensityUtil.dp(context, 8);
		} 
	}

}
