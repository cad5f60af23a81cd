/*
 * Hosts the offer wall's screens in one activity, where a scrolling RelativeLayout root shows one
 * cached view at a time and the static start methods swap it. onCreate shows the waiting screen,
 * registers the package receiver and starts the connection thread. onDestroy stops that thread,
 * unregisters the receiver and releases the view, controller and wall caches. Every start method
 * casts its context to this activity, so it must be called with the wall instance itself.
 */
package cn.renvofen.sdk.wall.control.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.renvofen.sdk.wall.control.PackageReceiver;
import cn.renvofen.sdk.wall.control.controller.AppItemView;
import cn.renvofen.sdk.wall.control.controller.BaseController;
import cn.renvofen.sdk.wall.control.controller.ApkFileController;
import cn.renvofen.sdk.wall.control.controller.RenvofenInitManager;
import cn.renvofen.sdk.wall.control.controller.WallAppItemView;
import cn.renvofen.sdk.wall.control.controller.WallItemControllerManager;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.layout.ViewManager;
import cn.renvofen.sdk.wall.worker.ConnectStateThread;
import cn.renvofen.sdk.wall.worker.InitThread;

/**
 * 积分墙界面。InitThread 在 init 成功后打开它；各屏的视图由 ViewManager 按名字建立并缓存。
 */
public class RenvofenAppWallActivity extends Activity {
	/**
	 * Set to the newest instance in onCreate and not cleared in onDestroy.
	 */
	public static Context context;
	private ConnectStateThread connectStateThread;
	/** 各屏视图的容器 **/
	private RelativeLayout root;

	/**
	 * Sends init; on success InitThread opens this activity and loads the list.
	 */
	public static void showAppWall(Context context) {
		RenvofenInitManager.saveKeys(context);
		// saveKeys runs before the thread starts, so the keys are in preferences before any
		// request is built.
		new InitThread(context, new WallMessageHandler()).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		root = new RelativeLayout(this);
		// The screens were laid out for a portrait screen: on the landscape one they scroll.
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(root);
		setContentView(scrollView);
		// The waiting screen stays until a start method replaces it.
		startWallWaitActivity(this);
		PackageReceiver.register(this);
		connectStateThread = new ConnectStateThread(this, new WallMessageHandler());
		connectStateThread.start();
	}

	/**
	 * Views built for this activity are released, so the next opening builds them anew.
	 */
	@Override
	protected void onDestroy() {
		// This only ends the connection thread's loop; the thread is not joined.
		connectStateThread.setRunning(false);
		PackageReceiver.unregister(this);
		ViewManager.getInstance().release();
		WallItemControllerManager.getInstance().releaseAll();
		WallManager.getInstance().release();
		super.onDestroy();
	}

	private static BaseController getView(Context context, String viewName) {
		return ViewManager.getInstance().getView(context, viewName);
	}

	private static void show(Context context, BaseController view) {
		RelativeLayout root = ((RenvofenAppWallActivity) context).root;
		// Screens come from a cache and are reused, and a view can have only one parent, so the
		// previous screen is detached first.
		root.removeAllViews();
		root.addView(view,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	public static void startWallWaitActivity(Context context) {
		show(context, getView(context, "WallWaitController"));
	}

	public static void startWallAppActivity(Context context) {
		show(context, getView(context, "WallController"));
	}

	public static void startAppdeatailActivity(Context context, DownloadTask task, AppItemView progressView) {
		WallAppItemView view = (WallAppItemView) getView(context, "AppDetailController");
		view.setAppInfo(task);
		view.setProgressView(progressView);
		// The detail view is cached, so the previous task's children are cleared before bind
		// builds them for this task.
		view.removeAllViews();
		view.bind();
		show(context, view);
	}

	public static void startDownloadActivity(Context context, DownloadTask task) {
		ApkFileController view = (ApkFileController) getView(context, "DownViewController");
		view.setApp(task);
		show(context, view);
	}
}
