/*
 * A Runnable that sends its LogCollector's current JSON through CommandSender under
 * WallConfig.errorLogAction.
 */
package cn.renvofen.sdk.wall.core.collect;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.net.CommandSender;

class UploadRunnable implements Runnable {
	final LogCollector owner;
	UploadRunnable(LogCollector owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// owner.context must be set before run(); otherwise sendCommand receives a null Context.
		CommandSender.sendCommand(this.owner.context,
				WallConfig.errorLogAction, owner.toJson());
	}
}
