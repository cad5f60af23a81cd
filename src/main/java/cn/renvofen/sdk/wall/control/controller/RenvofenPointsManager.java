package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.os.Handler;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.net.CommandSender;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.collect.DeviceInfoCollector;
import cn.renvofen.sdk.wall.core.collect.ReportBuilder;
import cn.renvofen.sdk.wall.layout.ViewManager;

/**
 * 积分查询与消费。积分地址来自 init 的返回，未知时先发 init，所以墙未打开过也能使用。
 */
public class RenvofenPointsManager {
	public static Context context;
	public static RenvofenPointsManager pointsUpdater = new RenvofenPointsManager();
	private static Handler pointsHandler = new PointsHandler();
	private static Handler wallUpdateHandler = new WallUpdateHandler();

	/**
	 * Returns the balance the server keeps for this device, or the last known one when it can't
	 * be reached.
	 */
	public static int queryPoints(Context context) {
		return sendIntegral(context, WallConfig.pointsQueryChange);
	}

	/**
	 * Changes the balance by points (negative to spend) and returns the new balance.
	 */
	public static int spendPoints(Context context, int points) {
		return sendIntegral(context, points);
	}

	private static int sendIntegral(Context context, int points) {
		RenvofenPointsManager.context = context;
		RenvofenInitManager.saveKeys(context);
		if (WallConfig.integralUrl == null) {
			CommandSender.sendCommand(context, WallConfig.initAction,
					DeviceInfoCollector.toJson(context));
		}
		CommandSender.sendCommand(context, WallConfig.integralAction,
				ReportBuilder.toJson(context, points));
		pointsHandler.sendEmptyMessage(0);
		return WallManager.getInstance().sequence.getCount();
	}

	/**
	 * Flag 1 shows the balance in the wall's title bar, while the wall is open.
	 */
	public void update(int flag) {
		if (flag == 1 && ViewManager.getInstance().findView("WallController") != null) {
			wallUpdateHandler.sendEmptyMessage(0);
		}
	}
}
