/*
 * Handler that maps message codes to wall screen changes. Codes 1 and 2 start the wait and app
 * activities with the static context held on RenvofenAppWallActivity. Code 3 refreshes the list of
 * the view registered as "WallController".
 */
package cn.renvofen.sdk.wall.control.activity;

import android.os.Handler;
import android.os.Message;

import cn.renvofen.sdk.wall.control.controller.WallController;
import cn.renvofen.sdk.wall.layout.ViewManager;

class WallMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			RenvofenAppWallActivity.startWallWaitActivity(RenvofenAppWallActivity.context);
			break;
		case 2:
			RenvofenAppWallActivity.startWallAppActivity(RenvofenAppWallActivity.context);
			break;
		case 3:
			{
				WallController appWallController = (WallController) ViewManager
						.getInstance().findView("WallController");
				// If no controller is registered under that name, message 3 has no effect.
				if (appWallController != null) {
					appWallController.refreshList();
				}
			}
			break;
		}
		super.handleMessage(msg);
	}
}
