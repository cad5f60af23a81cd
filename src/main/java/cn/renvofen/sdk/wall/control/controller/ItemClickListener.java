/*
 * Selects the tapped row in the owning WallController by the clicked view's id. The clicked view
 * must be a WallItemController, or the cast throws.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

class ItemClickListener implements android.view.View.OnClickListener {
	final WallController owner;

	ItemClickListener(WallController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		WallItemController wallItem = (WallItemController) view;
		// 选中对应ID
		owner.selectIndex(wallItem.getId());
	}
}
