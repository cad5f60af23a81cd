/*
 * Builds a white vertical LinearLayout with the header panel on top and, chosen by index, a
 * loading view or a scroll view below it. It then adds that layout to the container, filling it
 * both ways. setupParams has to run first to create the two params fields that populate uses.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.control.controller.WallDownloadPanel;
import cn.renvofen.sdk.wall.control.controller.WallLoadingView;
import cn.renvofen.sdk.wall.util.DensityUtil;

public class ContentLayout extends LayoutBuilder {

	private LinearLayout.LayoutParams headerParams;
    private LinearLayout.LayoutParams contentParams;
    
    private LinearLayout container;
    private Context context;
	
    public ContentLayout(Context context) {
		this.context = context;
	}
    
	@Override
	public void populate(int index, ViewGroup container, Object... views) {

		WallDownloadPanel header = (WallDownloadPanel) views[0];
		header.setGravity(Gravity.CENTER_VERTICAL);
		// This field is replaced on every call; containers built earlier stay attached to their
		// own parents.
		this.container = new LinearLayout(this.context);
		this.container.setOrientation(LinearLayout.VERTICAL);

		this.container.addView(header, this.headerParams);

		// views[1] is cast to WallLoadingView when index equals WallConfig.stateLoading, and to
		// ScrollView when it equals WallConfig.stateScroll. Any other index adds the header alone
		// and never reads views[1].
		if (index == WallConfig.stateLoading ) {
			WallLoadingView contentView = (WallLoadingView) views[1];
			this.container.addView(contentView, this.contentParams);
			
		}else if (index == WallConfig.stateScroll) {
			ScrollView svContent = (ScrollView) views[1];
			this.container.addView(svContent, this.contentParams);
		}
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
		// MATCH_PARENT height inside this vertical layout lets the content take the space below
		// the 50-high header.
		this.contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

}
