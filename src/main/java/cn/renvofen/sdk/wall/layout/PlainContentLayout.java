/*
 * Puts the header panel over a loading view inside a white vertical LinearLayout that fills the
 * container. Unlike ContentLayout, it has no state check: views[1] is always treated as a
 * WallLoadingView. setupParams must run before populate so both params fields exist.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.renvofen.sdk.wall.control.controller.WallDownloadPanel;
import cn.renvofen.sdk.wall.control.controller.WallLoadingView;
import cn.renvofen.sdk.wall.util.DensityUtil;

public class PlainContentLayout extends LayoutBuilder {
	private LinearLayout.LayoutParams headerParams;
    private LinearLayout.LayoutParams contentParams;
    
    private LinearLayout container;
    private Context context;
    /**
     * Package-visible, and overwritten with views[0] on each populate call.
     */
    WallDownloadPanel header;
    
    public PlainContentLayout(Context context) {
		this.context = context;
	}
    
	@Override
	public void populate(int index, ViewGroup container, Object... views) {

		header = (WallDownloadPanel) views[0];
		header.setGravity(Gravity.CENTER_VERTICAL);
		this.container = new LinearLayout(this.context);
		this.container.setOrientation(LinearLayout.VERTICAL);

		this.container.addView(header, this.headerParams);

		// If views[1] is of another type, such as a ScrollView, this cast throws
		// ClassCastException.
		WallLoadingView contentView = (WallLoadingView) views[1];
		this.container.addView(contentView, this.contentParams);

		this.container.setBackgroundColor(Color.WHITE);
		container.addView(this.container, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
	}

	@Override
	public void setupParams(int index, ViewGroup.LayoutParams... params) {
		this.headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dp(context, 50));
		// MATCH_PARENT height lets the loading view take the space left below the 50-high header.
		this.contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

}
