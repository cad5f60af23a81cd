/*
 * Holds the child views of one WallItemController row so AppListAdapter can rebind a recycled row
 * without looking them up again; the adapter fills every field before first use.
 */
package cn.renvofen.sdk.wall.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.control.controller.AppItemView;

/**
 * 类说明：
 *     列表项各子view的持有者
 */
class AppItemHolder {

	final AppListAdapter	adapter;
	ImageView				icon;
	TextView				titleView;
	TextView				bonusView;
	TextView				descView;
	ImageView				background;
	AppItemView				priceView;
	ImageView				buttonBackground;
	TextView				actionText;
	RelativeLayout			container;

	AppItemHolder(AppListAdapter paramAppListAdapter) {
		this.adapter = paramAppListAdapter;
	}

	/**
	 * GONE rather than INVISIBLE, so a collapsed detail container takes no space in the row.
	 */
	public void setContainerVisible(boolean paramBoolean) {
		this.container.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
	}
}
