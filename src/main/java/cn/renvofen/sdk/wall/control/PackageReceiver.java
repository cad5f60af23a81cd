/*
 * Listens for package add, remove and replace broadcasts through one static receiver, and acts
 * only on additions. When an added package matches an ad in WallManager's cache, its download task
 * is marked installed, the app is launched, the wall list is refreshed and a ControllerThread
 * reports the install and posts a refresh to this receiver's handler. register must run first,
 * since it sets the static context that ControllerThread and WallHandler read.
 */
package cn.renvofen.sdk.wall.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

import cn.renvofen.sdk.wall.control.controller.WallController;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.model.ConfigInfo;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.layout.ViewManager;

import java.util.LinkedList;

/**
 * 类说明：
 *     应用 状态变化监听类，主要接收应用安装，卸载，替换的广播。
 */
public class PackageReceiver extends BroadcastReceiver {

	private static PackageReceiver	instance	= new PackageReceiver();
	static Context					appContext;
	static PackageManager			packageManager;
	private static IntentFilter		filter;
	/**
	 * Created with the static instance during class initialization, so this no-argument Handler
	 * binds to the looper of the thread that first loads this class.
	 */
	Handler							handler		= new WallHandler(this);

	public static void register(Context context) {
		PackageReceiver.appContext = context;
		PackageReceiver.packageManager = context.getPackageManager();
		PackageReceiver.filter = new IntentFilter();
		filter.addDataScheme("package");
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addAction("android.intent.action.PACKAGE_REPLACED");
		context.registerReceiver(instance, filter);
	}

	public static void unregister(Context context) {
		context.unregisterReceiver(instance);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean flag = false;
		String path = "";
		if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			// The cache and downloadTasks are walked by the same index, so entry i of each must
			// describe the same ad.
			LinkedList<ConfigInfo> list = WallManager.getInstance().cache;
			LinkedList<DownloadTask> tasklist = WallManager.getInstance().downloadTasks;
			for (int i = 0; i < list.size(); i++) {
				ConfigInfo task = list.get(i);
				String pkgName = list.get(i).getPackageName();
				String dataString = intent.getDataString();
				// The data string has the form "package:<name>", so "package:com.example.game"
				// gives "com.example.game" after the first colon.
				path = dataString.substring(dataString.indexOf(":") + 1);
				if (path.equals(pkgName)) {
					flag = true;
				}
				// flag is cleared on each pass, so every cache entry whose name matches is
				// handled, duplicates included.
				if (flag) {
					flag = false;
					// State 2 makes AppListAdapter draw the row as installed.
					tasklist.get(i).setState(2);
					Intent itent = context.getPackageManager().getLaunchIntentForPackage(path);
					// A package without a launcher activity has no launch intent: nothing opens.
					if (itent != null) {
						context.startActivity(itent);
					}
					// findView never builds the controller, so with no wall view cached both the
					// list refresh and the install report are skipped.
					WallController baseView = (WallController) ViewManager.getInstance().findView("WallController");
					if (baseView != null) {
						baseView.refreshList();
						Thread thread = new ControllerThread(this, task.getAdId(), tasklist.get(i));
						thread.start();
					}
				}
			}
		} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
		} else {
			if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
			}
		}
		if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
		} else if ("android.intent.action.PACKAGE_RESTARTED".equals(action)) {
		} else {
			if ("android.intent.action.PACKAGE_INSTALL".equals(action)) {
			}
		}

	}
}
