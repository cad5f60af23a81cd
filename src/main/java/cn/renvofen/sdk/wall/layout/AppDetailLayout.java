/*
 * Builds the app detail screen from eight views passed in by the caller. A grey vertical root
 * holds the header panel first. Below it sits a 280-wide card. The card's upper part stacks the
 * icon, title, tag, image, description and scroll area over one asset bitmap, and its 60-high
 * lower strip holds the action button over a second bitmap. populate passes the LayoutParams
 * fields from setupParams to addView, so setupParams must run first. populate casts views by
 * position, so their order and types are fixed.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.renvofen.sdk.wall.control.controller.WallDownloadPanel;
import cn.renvofen.sdk.wall.util.AssetBitmapLoader;
import cn.renvofen.sdk.wall.util.DensityUtil;

public class AppDetailLayout extends LayoutBuilder {

	/**
	 * setupParams builds each of these params and populate reads them; calling setupParams again
	 * replaces them with new objects.
	 */
	private RelativeLayout.LayoutParams headerParams;
	private RelativeLayout.LayoutParams iconParams;
	private RelativeLayout.LayoutParams titleParams;
	private RelativeLayout.LayoutParams tagParams;
	private RelativeLayout.LayoutParams imageParams;
	private RelativeLayout.LayoutParams textParams;
	private RelativeLayout.LayoutParams scrollParams;
	private RelativeLayout.LayoutParams buttonParams;

	private Context context;

	public AppDetailLayout(Context context) {
		this.context = context;
	}

	/**
	 * views must be: 0 WallDownloadPanel header, 1 icon ImageView, 2 title TextView, 3 tag
	 * TextView, 4 ImageView, 5 description TextView, 6 ScrollView, 7 Button. A shorter array
	 * throws ArrayIndexOutOfBoundsException, and a view of another type throws ClassCastException.
	 */
	@Override
	public void populate(int index, ViewGroup container, Object... views) {

		LinearLayout root = new LinearLayout(this.context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.rgb(0xe2, 0xe2, 0xe2));
		WallDownloadPanel header = (WallDownloadPanel) views[0];
		header.setGravity(Gravity.CENTER_VERTICAL);
		root.addView(header, this.headerParams);

		LinearLayout main = new LinearLayout(this.context);
		main.setOrientation(LinearLayout.VERTICAL);
		// 头部
		RelativeLayout mainTop = new RelativeLayout(this.context);
		LinearLayout topRoot = new LinearLayout(this.context);
		topRoot.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout mainBottom = new RelativeLayout(this.context);
		
		ImageView icon = (ImageView) views[1];
		mainTop.addView(icon, this.iconParams);

		LinearLayout tagLayout = new LinearLayout(this.context);
		tagLayout.setOrientation(LinearLayout.HORIZONTAL);

		// The tag goes into its own horizontal row rather than straight into mainTop, so that row
		// can be placed as one unit below.
		tagLayout.addView((TextView) views[3], this.tagParams);

		TextView titleText = (TextView) views[2];
		mainTop.addView(titleText, this.titleParams);

		// The tag row uses the title's 75 left offset and sits 35 down, which puts it under the
		// title that starts 8 down.
		RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tagLayoutParams.leftMargin = DensityUtil.dp(context, 75);
		tagLayoutParams.topMargin = DensityUtil.dp(context,35);
		mainTop.addView(tagLayout, tagLayoutParams);
		topRoot.addView(mainTop);
		
		// 中间图片
		ImageView downloadView = (ImageView) views[4];
		topRoot.addView(downloadView, this.imageParams);

		RelativeLayout descRoot = new RelativeLayout(this.context);
		TextView descTxt = (TextView) views[5];
		// Right gravity plus textParams' full width and 10 right margin right-aligns the
		// description 10 in from the card edge.
		descTxt.setGravity(Gravity.RIGHT);
		descRoot.addView(descTxt, this.textParams);
		ScrollView scrollView = (ScrollView) views[6];
		// Neither child of descRoot has a position rule, so both start at its top-left; only
		// scrollParams' 30 top margin drops the scroll area below the description line.
		descRoot.addView(scrollView, this.scrollParams);
		topRoot.addView(descRoot);

		// 底部内容
		Button downdloadButton = (Button) views[7];
		mainBottom.addView(downdloadButton, this.buttonParams);

		// Backgrounds are set on the containers, not on the caller's views, so the two bitmaps
		// frame the card's parts.
		topRoot.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader.loadAsset(context, "renvofen_wall_appdetail_top.png")));
		mainBottom.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader.loadAsset(context, "renvofen_wall_appdetail_bottom.png")));

		LinearLayout.LayoutParams jmainParams = new LinearLayout.LayoutParams( DensityUtil.dp(context,280),LayoutParams.WRAP_CONTENT);
		jmainParams.topMargin = DensityUtil.dp(context, 20);
		jmainParams.leftMargin = DensityUtil.dp(context, 20);
		jmainParams.rightMargin = DensityUtil.dp(context, 20);
		// Setting height after the WRAP_CONTENT argument fixes the upper card at 300. With its 20
		// top margin, it ends 320 below the header.
		jmainParams.height = DensityUtil.dp(context,300);

		// The lower strip has the same 280 width and 20 side margins but no top margin, so it sits
		// flush under the upper card at 60 high.
		LinearLayout.LayoutParams fmainParams = new LinearLayout.LayoutParams(DensityUtil.dp(context, 280), LayoutParams.WRAP_CONTENT);
		main.addView(topRoot, jmainParams);
		fmainParams.leftMargin = DensityUtil.dp(context, 20);
		fmainParams.rightMargin = DensityUtil.dp(context,  20);
		fmainParams.height = DensityUtil.dp(context, 60);
		main.addView(mainBottom, fmainParams);
		// main gets a fixed 600 height, more than the 20 + 300 + 60 = 380 its children use.
		root.addView(main, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				DensityUtil.dp(context, 600)));
		container.addView(root);
	}

	@Override
	public void setupParams(int index, ViewGroup.LayoutParams... params) {

		this.headerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dp(context, 50));
		this.iconParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		this.titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		this.tagParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		this.imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		this.textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		this.scrollParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		this.buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		// The 50-square icon spans 8 to 58 from the left. The 75 left margin used by title and tag
		// therefore starts 17 past its edge.
		this.iconParams.leftMargin = DensityUtil.dp(context, 8);
		this.iconParams.topMargin = DensityUtil.dp(context, 8);
		this.iconParams.bottomMargin = DensityUtil.dp(context, 8);
		this.iconParams.width = DensityUtil.dp(context, 50);
		this.iconParams.height = DensityUtil.dp(context, 50);

		this.titleParams.topMargin = DensityUtil.dp(context, 8);
		this.titleParams.leftMargin = DensityUtil.dp(context, 75);
		
		this.tagParams.topMargin = DensityUtil.dp(context, 40);
		this.tagParams.leftMargin = DensityUtil.dp(context, 75);

		this.textParams.rightMargin = DensityUtil.dp(context, 10);
		this.scrollParams.leftMargin = DensityUtil.dp(context, 10);
		this.scrollParams.rightMargin = DensityUtil.dp(context, 10);
		this.scrollParams.topMargin = DensityUtil.dp(context, 30);

		// The button is pinned 20 in from the right edge. In the 60-high strip, its 10 top margin
		// plus 40 height leaves 10 below it.
		this.buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.buttonParams.width = DensityUtil.dp(context, 90);
		this.buttonParams.height = DensityUtil.dp(context, 40);
		this.buttonParams.topMargin = DensityUtil.dp(context, 10);
		this.buttonParams.rightMargin = DensityUtil.dp(context, 20);
	}
}
