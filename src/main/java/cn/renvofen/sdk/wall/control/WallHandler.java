/*
 * Runs on the looper it was created with and, for a message whose what is 0, reads current and
 * total points from WallManager's shared Progress and pushes them to the WallController.
 */
package cn.renvofen.sdk.wall.control;

import android.os.Handler;
import android.os.Message;

import cn.renvofen.sdk.wall.control.controller.WallController;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.model.Progress;
import cn.renvofen.sdk.wall.layout.ViewManager;

/**
 * 类说明：
 *     刷新 WallController 点数显示的 handler
 */
class WallHandler extends Handler {

	final PackageReceiver	receiver;

	WallHandler(PackageReceiver paramReceiver) {
		this.receiver = paramReceiver;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			int current = 0;
			int total = 0;
			// Unlike findView, getView builds and caches the controller when it is not cached yet.
			final WallController wallController = (WallController) ViewManager.getInstance().getView(
					PackageReceiver.appContext, "WallController");
			Progress progress = WallManager.getInstance().progress;
			current = progress.getCurrent();
			total = progress.getTotal();
			wallController.updatePoints(current, total);
			break;
		}
		super.handleMessage(paramMessage);
	}
}
