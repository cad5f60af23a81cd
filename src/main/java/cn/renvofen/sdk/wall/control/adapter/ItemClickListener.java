/*
 * Turns a tap on a list row into AppListAdapter.setSelected, passing the row position that getView
 * stored as the download view's id.
 */
package cn.renvofen.sdk.wall.control.adapter;

import android.view.View;

import cn.renvofen.sdk.wall.control.controller.WallItemController;

/**
 * 类说明：
 *     列表项的item点击监听
 */
class ItemClickListener implements View.OnClickListener {
	final AppListAdapter	adapter;

	ItemClickListener(AppListAdapter paramAppListAdapter) {
		this.adapter = paramAppListAdapter;
	}

	@Override
	public void onClick(View paramView) {
		// The cast holds because AppListAdapter attaches this listener only to WallItemController
		// rows.
		WallItemController localAppItemView = (WallItemController) paramView;
		this.adapter.setSelected(localAppItemView.getDownloadView().getId());
	}
}
