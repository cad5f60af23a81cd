/*
 * Each click calls download(false) on the owning AppDownloadController.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

class ReloadButtonClickListener implements android.view.View.OnClickListener {
	final AppDownloadController owner;

	ReloadButtonClickListener(AppDownloadController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.download(false);
	}
}
