package cn.renvofen.sdk.wall.control.controller;

import android.os.Message;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.control.listener.OnRefreshListener;

/**
 * 本地广告对像 刷新监听器
 * 
 */
class WallRefreshListener implements OnRefreshListener {
	final WallItemController owner;

	WallRefreshListener(WallItemController owner) {
		this.owner = owner;
	}

	/**
	 * WallItemHandler acts only on what == 1, so this has an effect only when msgItemDownload is
	 * 1.
	 */
	@Override
	public void onRefresh() {
		Message msg = new Message();
		msg.what = WallConfig.msgItemDownload;
		owner.handler.sendMessage(msg);
	}
}
