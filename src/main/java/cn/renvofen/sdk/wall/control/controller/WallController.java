package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.common.net.NetworkChecker;
import cn.renvofen.sdk.wall.util.AssetBitmapLoader;
import cn.renvofen.sdk.wall.util.DensityUtil;
import cn.renvofen.sdk.wall.worker.IntegralThread;
import cn.renvofen.sdk.wall.control.adapter.AppListAdapter;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.layout.BottomBarLayout;
import cn.renvofen.sdk.wall.layout.ButtonRowView;
import cn.renvofen.sdk.wall.layout.ContentLayout;
import cn.renvofen.sdk.wall.layout.LayoutBuilder;

import java.util.LinkedList;

/**
 * rootView, a RelativeLayout, is assigned this, so the controller is itself a RelativeLayout and
 * is passed to loader.populate as its container.
 */
public class WallController extends BaseController {
	private RelativeLayout rootView;

	Button downloadButton;

	private LayoutBuilder loader;

	private WallItemControllerManager viewCache;

	private ScrollView scrollView;

	private WallDownloadPanel titleBar;

	private AppListAdapter itemView;

	private static boolean enabled = true;

	public Context context;

	/**
	 * -1 matches no row position, so every row's menu starts hidden.
	 */
	private int selectedIndex = -1;

	/**
	 * Read only for the row at selectedIndex; every other row's menu is hidden regardless.
	 */
	private boolean expanded = false;

	/**
	 * Raw list holding the same object as WallManager's preloadTasks after refreshList, so each
	 * element is cast to DownloadTask on every read.
	 */
	LinkedList wallInfos;

	LinearLayout contentLayout;

	LinearLayout listLayout;

	/**
	 * Created once in the constructor and reused by every refreshList pass, while contentLayout
	 * and listLayout are replaced on each pass.
	 */
	RelativeLayout moreLayout;

	TextView pointsView;

	private View.OnClickListener moreClickListener = new RefreshClickListener(
			this);

	private Handler handler = new WallRefreshHandler(this);

	public WallController(Context context) {
		super(context);
		WallManager.getInstance().ready = true;
		this.rootView = this;
		this.context = context;
		moreLayout = new RelativeLayout(context);
		this.viewCache = WallItemControllerManager.getInstance();
		// moreLayout must exist before this call, because initViews runs refreshList, which may
		// add moreLayout to the list.
		initViews();
		new IntegralThread(context, WallConfig.pointsQueryChange, handler).start();
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Toggles the menu when the same row is chosen again and opens it when another row is chosen.
	 * For example, from -1, selectIndex(3) sets expanded true, a second selectIndex(3) sets it
	 * false, and then selectIndex(5) sets it true again. Every call rebuilds the whole list.
	 */
	public void selectIndex(int index) {
		if (selectedIndex == index) {
			this.expanded = !this.expanded;
		} else {
			this.expanded = true;
		}
		selectedIndex = index;
		refreshList();
	}

	/**
	 * The toast with the gain and WallConfig.currencyName appears only when addpoints is above
	 * zero, so a zero or negative delta updates the text silently.
	 */
	public void updatePoints(int points, int addpoints) {
		pointsView.setText(String.valueOf(points));

		if (addpoints > 0) {
			Toast.makeText(context,
					"增加" + addpoints + WallConfig.currencyName,
					android.widget.Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Order matters: scrollView must exist before refreshList fills it, and refreshList runs
	 * before loader.populate receives scrollView, so the list is already inside it when the layout
	 * is assembled.
	 */
	public void initViews(Object... objects) {

		titleBar = new WallDownloadPanel(context);
		Button finishButton = new Button(context);
		TextView titleView = new TextView(context);
		titleView.setText("安装应用获取积分");
		pointsView = new TextView(context);
		pointsView.setTextSize(20.f);
		titleView.setTextSize(20.f);
		finishButton.setText("退出");
		finishButton.setPadding(10, 0, 0, 0);
		finishButton.setTextSize(20.f);
		finishButton.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader
				.loadAsset(context, "renvofen_wall_exit.png")));
		finishButton.setOnClickListener(new FinishClickListener(this));
		downloadButton = new Button(context);
		downloadButton.setText("下载");
		downloadButton.setPadding(5, 0, 0, 0);
		downloadButton.setTextSize(18.f);
		downloadButton
				.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader
						.loadAsset(context, "renvofen_wall_down.png")));
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		titleBar.bind(finishButton, titleView, pointsView, 1, downloadButton);

		loader = new ContentLayout(context);
		itemView = new AppListAdapter(context);
		scrollView = new ScrollView(context);
		refreshList();
		loader.setupParams(WallConfig.stateScroll);
		loader.populate(WallConfig.stateScroll, this, titleBar, scrollView);
	}

	/**
	 * This clears and drops every view and releases each task's icon view. Afterwards scrollView,
	 * listLayout and moreLayout are null, so refreshList and selectIndex cannot run on this
	 * instance again.
	 */
	@Override
	public void refresh() {
		if (titleBar != null) {
			titleBar.removeAllViews();
		}
		titleBar = null;
		if (scrollView != null) {
			scrollView.removeAllViews();
		}
		scrollView = null;
		itemView = null;
		loader = null;
		// rootView is this controller, so this empties the controller itself; getView returns null
		// once rootView is cleared.
		if (rootView != null) {
			rootView.removeAllViews();
		}
		rootView = null;
		if (listLayout != null) {
			listLayout.removeAllViews();
		}
		listLayout = null;
		if (moreLayout != null) {
			moreLayout.removeAllViews();
		}
		moreLayout = null;
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}
		contentLayout = null;
		// wallInfos is WallManager's own preloadTasks list, not a copy, so this releases icon views
		// on the shared task objects.
		for (int i = 0; i < wallInfos.size(); i++) {
			((DownloadTask)wallInfos.get(i)).getIconView().release();
			
		}
		wallInfos= null;
	}

	public void refreshList() {
		contentLayout = new LinearLayout(context);
		listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.removeAllViews();

		 // Shares the manager's list rather than copying it, so the rows follow its current
		 // contents and order.
		 wallInfos = WallManager.getInstance().preloadTasks;

		for (int i = 0; i < wallInfos.size(); i++) {
			WallItemController controller;
			wallInfos.get(i);
			// Rows are cached by APK URL, so a task keeps the same row view across passes; a new
			// controller is given its task and registered before use.
			if (viewCache.contains(((DownloadTask)wallInfos.get(i)).getApkUrl())) {
				controller = viewCache.getWallItemController(((DownloadTask)wallInfos.get(i)).getApkUrl());
			} else {
				controller = new WallItemController(context);
				controller.setAppInfo((DownloadTask)wallInfos.get(i));
				viewCache.register(((DownloadTask)wallInfos.get(i)).getApkUrl(), controller);
			}
			if (!viewCache.contains(((DownloadTask)wallInfos.get(i)).getApkUrl())) {
				viewCache.register(((DownloadTask)wallInfos.get(i)).getApkUrl(), new WallItemController(context));
			}
			// The branch is chosen by getState(): 2, 4, 3, or anything else. Each branch builds
			// an AppDownloadController menu from its buttons and puts it in the row's
			// containerLayout, in place of the menu of the last pass.
			controller.containerLayout.removeAllViews();
			// State 2 shows the detail and open-app buttons in a ButtonRowView, with shareBitmap
			// as the cover and grey version text.
			if (((DownloadTask)wallInfos.get(i)).getState() == 2) {
				Button installButton = new Button(context);
				Button detailButton = new Button(context);
				detailButton.setText("详细介绍");
				installButton.setText("打开应用");
				controller.coverView.setBackgroundDrawable(new BitmapDrawable(
						WallManager.getInstance().shareBitmap));
				controller.statusView.setText("打开");
				detailButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				installButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				AppDownloadController menuLayout = new AppDownloadController(
						context);
				menuLayout.setApp(((DownloadTask)wallInfos.get(i)));
				menuLayout.setDetailView(controller.progressView);
				menuLayout.setLayoutType(2);
				menuLayout.bindViews(detailButton, installButton,
						new ButtonRowView(context));
				menuLayout.setDownloader(controller.refreshListener);
				controller.containerLayout.addView(menuLayout);
				controller.versionView.setTextColor(Color.rgb(132, 132, 132));
			} else if (((DownloadTask)wallInfos.get(i)).getState() == 4) {
				// State 4 puts three buttons in a BottomBarLayout. When the device is offline and
				// the task is cancelled, the task is marked finished and bindViews is called again
				// with upgradeButton in place of completeButton.
				Button installButton = new Button(context);
				Button detailButton = new Button(context);
				Button completeButton = new Button(context);
				Button upgradeButton = new Button(context);
				detailButton.setText("详细介绍");
				installButton.setText("打开应用");
				completeButton.setText("免费升级");
				upgradeButton.setText("重新升级");
				controller.statusView.setText("升级");
				controller.coverView.setBackgroundDrawable(new BitmapDrawable(
						WallManager.getInstance().thumbBitmap));
				detailButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				installButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				completeButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				upgradeButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				AppDownloadController menuLayout = new AppDownloadController(
						context);
				menuLayout.setDetailView(controller.progressView);
				menuLayout.setApp(((DownloadTask)wallInfos.get(i)));
				menuLayout.setLayoutType(4);
				menuLayout.bindViews(detailButton, installButton,
						completeButton, new BottomBarLayout(context));
				// controller.appInfo is the task that setAppInfo last gave this controller, at
				// creation or on an earlier pass, because this pass's setAppInfo runs after the
				// branches.
				if (!NetworkChecker.isNetworkConnected(context) && controller.appInfo.cancelled) {
					controller.appInfo.finished = true;
					menuLayout.bindViews(detailButton, installButton,
							upgradeButton, new BottomBarLayout(context));
				}
				menuLayout.setDownloader(controller.refreshListener);
				controller.containerLayout.addView(menuLayout);
				controller.versionView.setTextColor(Color.rgb(132, 132, 132));
			} else if (((DownloadTask)wallInfos.get(i)).getState() == 3) {
				// State 3 binds two buttons; in the offline-and-cancelled case, completeButton,
				// the re-upgrade label, replaces installButton.
				Button installButton = new Button(context);
				Button detailButton = new Button(context);
				Button completeButton = new Button(context);
				detailButton.setText("详细介绍");
				installButton.setText("免费升级");
				completeButton.setText("重新升级");
				controller.statusView.setText("升级");
				controller.coverView.setBackgroundDrawable(new BitmapDrawable(
						WallManager.getInstance().thumbBitmap));
				detailButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				installButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				completeButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				AppDownloadController menuLayout = new AppDownloadController(
						context);
				menuLayout.setDetailView(controller.progressView);
				menuLayout.setApp(((DownloadTask)wallInfos.get(i)));
				menuLayout.setLayoutType(3);
				menuLayout.bindViews(detailButton, installButton,
						new ButtonRowView(context));
				if (!NetworkChecker.isNetworkConnected(context) && controller.appInfo.cancelled) {
					controller.appInfo.finished = true;
					menuLayout.bindViews(detailButton, completeButton,
							new ButtonRowView(context));
				}
				menuLayout.setDownloader(controller.refreshListener);
				controller.containerLayout.addView(menuLayout);
				controller.versionView.setTextColor(Color.rgb(132, 132, 132));
			} else {
				// Any other state gets layout type 1: install and detail buttons, with the install
				// button on adBitmap. In the offline-and-cancelled case, downButton, the
				// re-download label, takes the install button's place.
				Button installButton = new Button(context);
				Button detailButton = new Button(context);
				Button downButton = new Button(context);
				detailButton.setText("详细介绍");
				installButton.setText("安装应用");
				downButton.setText("重新下载");
				controller.statusView.setText("");
				// Clears any cover that a cached controller kept from an earlier state, because
				// this state shows none.
				controller.coverView.setBackgroundDrawable(null);
				detailButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().closeBitmap));
				installButton
						.setBackgroundDrawable(new BitmapDrawable(
								WallManager.getInstance().adBitmap));
				downButton.setBackgroundDrawable(new BitmapDrawable(
						WallManager.getInstance().adBitmap));
				AppDownloadController menuLayout = new AppDownloadController(
						context);
				menuLayout.setDetailView(controller.progressView);
				menuLayout.setApp(((DownloadTask)wallInfos.get(i)));
				menuLayout.setLayoutType(1);
				menuLayout.bindViews(detailButton, installButton,
						new ButtonRowView(context));
				if (!NetworkChecker.isNetworkConnected(context) && controller.appInfo.cancelled) {
					controller.appInfo.finished = true;
					menuLayout.bindViews(detailButton, downButton,
							new ButtonRowView(context));
				}
				menuLayout.setDownloader(controller.refreshListener);
				controller.containerLayout.addView(menuLayout);
				// The subtitle is set orange again for every row further down, so in effect only
				// the version color differs from the other branches.
				controller.subtitleView.setTextColor(Color.rgb(255, 114, 00));
				controller.versionView.setTextColor(Color.rgb(255, 114, 00));
			}
			controller.setOnClickListener(new ItemClickListener(this));
			// Only the selected row can be open. With selectedIndex 2 and expanded true, row 2 is
			// VISIBLE and every other row is GONE; with expanded false, all rows are GONE.
			if (selectedIndex == i) {
				if (expanded) {
					controller.containerLayout.setVisibility(View.VISIBLE);
				} else {
					controller.containerLayout.setVisibility(View.GONE);
				}
			} else {
				controller.containerLayout.setVisibility(View.GONE);
			}

			// Cancelled tasks have their progress view shown; nothing here hides it, so a cached
			// row otherwise keeps the visibility it already had.
			if (((DownloadTask)wallInfos.get(i)).cancelled) {
				controller.progressView.setVisibility(View.VISIBLE);
			}
			// The view id is the row's position in preloadTasks and is reassigned on each pass.
			controller.setId(i);
			controller.setAppInfo((DownloadTask)wallInfos.get(i));
			controller.downloadView.setImageDrawable(((DownloadTask)wallInfos.get(i))
					.getIconView().getDrawable());
			controller.titleView.setText(((DownloadTask)wallInfos.get(i)).getAppName());
			controller.subtitleView.setText("+"
					+ ((DownloadTask)wallInfos.get(i)).getBonus());
			controller.subtitleView.setTextColor(Color.rgb(255, 114, 00));
			controller.descriptionView.setText(WallConfig.currencyName);
			controller.versionView
					.setText(((DownloadTask)wallInfos.get(i)).getSummary());
			controller.iconView.setBackgroundDrawable(new BitmapDrawable(
					WallManager.getInstance().coverBitmap));
			// A cached controller may still sit in an earlier pass's listLayout, and Android
			// throws IllegalStateException when adding a view that already has a parent, so it is
			// detached first.
			if (controller.getParent() != null) {
				((ViewGroup) controller.getParent()).removeView(controller);
			}
			listLayout.addView(controller);
			// A grey divider two units high, sized through DensityUtil.dp, follows every row.
			LinearLayout line1 = new LinearLayout(context);
			LinearLayout.LayoutParams std = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, DensityUtil.dp(context, 2));
			line1.setBackgroundColor(Color.rgb(229, 229, 229));
			listLayout.addView(line1, std);
		}
		FileLogger.info("WallController.setData wallInfosBackup.size()="
				+ WallManager.getInstance().preloadTasks.size());
		FileLogger.info("WallController.setData wallItemInfoList.size())="
				+ WallManager.getInstance().downloadTasks.size());
		// 显示更多
		if (WallManager.getInstance().preloadTasks.size() != WallManager
				.getInstance().downloadTasks.size()) {
			// The more row appears only when preloadTasks and downloadTasks differ in size; for
			// example, 10 preloaded tasks against 25 download tasks shows it. Because moreLayout
			// is reused, its old label is removed before a new one is added.
			moreLayout.removeAllViews();
			TextView moreView = new TextView(context);
			moreView.setText("更多...");
			moreView.setTextSize(20);
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, DensityUtil.dp(context, 50));
			moreLayout.setGravity(Gravity.CENTER);
			moreLayout.setOnClickListener(moreClickListener);
			moreLayout.addView(moreView);
			// moreLayout is still attached to the previous pass's listLayout, so it is detached
			// before joining the new one.
			if (moreLayout.getParent() != null) {
				((ViewGroup) moreLayout.getParent()).removeView(moreLayout);
			}
			listLayout.addView(moreLayout, lps);
		}

		// This closing divider is added whether or not the more row was shown.
		LinearLayout line = new LinearLayout(context);
		LinearLayout.LayoutParams std = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dp(context, 2));
		line.setBackgroundColor(Color.rgb(229, 229, 229));
		listLayout.addView(line, std);
		// copyright
		RelativeLayout copyright = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dp(context, 40));
		TextView textview = new TextView(context);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textParams.rightMargin = DensityUtil.dp(context, 10);
		textParams.topMargin = DensityUtil.dp(context, 10);
		textview.setText("Copyright Sample Studio");
		copyright.addView(textview, textParams);
		if (copyright.getParent() != null) {
			((ViewGroup) copyright.getParent()).removeView(copyright);
		}
		listLayout.addView(copyright, lp);

		if (listLayout.getParent() != null) {
			((ViewGroup) listLayout.getParent()).removeView(listLayout);
		}
		contentLayout.addView(listLayout);
		// A ScrollView accepts only one direct child, so the previous contentLayout is removed
		// before the new one is added.
		scrollView.removeAllViews();
		if (contentLayout.getParent() != null) {
			((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
		}
		scrollView.addView(contentLayout);

	}

}
