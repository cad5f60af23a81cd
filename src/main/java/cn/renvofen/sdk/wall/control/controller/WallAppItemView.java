/*
 * Builds the full-page detail view for one app task and runs its main action. bind creates a top
 * panel with back and download buttons, then the icon, name, summary, shared banner bitmap,
 * version, scrollable description and an action button, and hands them all to AppDetailLayout. A
 * click on the action button installs, launches or downloads, depending on the task state.
 * Downloads go through startDownload, which checks the network and passes a FileDownloader to the
 * progress view. setAppInfo must be called before bind, and setProgressView before a download
 * click, because both fields are dereferenced without checks.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.net.NetworkChecker;
import cn.renvofen.sdk.wall.download.FileDownloader;
import cn.renvofen.sdk.wall.util.AssetBitmapLoader;
import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.layout.AppDetailLayout;
import cn.renvofen.sdk.wall.layout.LayoutBuilder;

/**
 * 广告应用详信视图
 * 
 */
public class WallAppItemView extends BaseController implements
		android.view.View.OnClickListener {

	/**
	 * Set to this view by the constructor and returned by getView.
	 */
	private RelativeLayout containerLayout;
	private WallDownloadPanel downloadPanel;
	private Button downloadButton;
	private Button actionButton;
	private ImageView iconView;
	private TextView nameView;
	private TextView infoView;
	private ImageView bannerView;
	private TextView versionView;
	private TextView descriptionView;
	private ScrollView scrollView;

	/**
	 * Progress row supplied by the caller. It is made visible and given the downloader when a
	 * download starts from this page.
	 */
	private AppItemView progressView;

	private LayoutBuilder binder;

	/**
	 * Task shown on this page. Its state selects the action in both bind and onClick, and
	 * startDownload updates its finished and cancelled flags.
	 */
	private DownloadTask appInfo;

	Context context;

	public void setAppInfo(DownloadTask downloadTask) {
		this.appInfo = downloadTask;
	}

	public void setProgressView(AppItemView aView) {
		this.progressView = aView;
	}

	/**
	 * Only stores the context and sets itself as container; no child views exist until bind runs.
	 */
	public WallAppItemView(Context context) {
		super(context);
		this.context = context;
		setContainerLayout(this);
	}

	public View getView() {

		return this.containerLayout;
	}

	public void setContainerLayout(RelativeLayout layout) {
		this.containerLayout = layout;
	}

	/**
	 * appInfo must be set before this runs, and its icon view must supply the icon drawable. Texts
	 * come from the task's path, url, length and title getters.
	 */
	public void bind(Object... params) {
		// 构造顶部导航区
		downloadPanel = new WallDownloadPanel(context);
		Button pageCaption = new Button(this.context);
		pageCaption.setText("返回");
		pageCaption.setPadding(10, 0, 0, 0);
		pageCaption.setTextSize(20);
		TextView description = new TextView(this.context);
		description.setText("应用介绍");
		description.setTextSize(22);
		description.setTextColor(Color.rgb(51, 51, 51));
		TextView spacePanel = new TextView(this.context);
		// Click handling for the back button is delegated to WallClickListener, with this page as
		// owner.
		pageCaption.setOnClickListener(new WallClickListener(this));
		downloadButton = new Button(this.context);
		downloadButton.setText("下载");
		downloadButton.setPadding(10, 0, 0, 0);
		downloadButton.setTextSize(20);
		downloadButton.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader
				.loadAsset(context, "renvofen_wall_down.png")));
		// WallDownloadPanel.bind reads its slots in order: left button, title, middle text, int
		// state, right button. Here the state is 2.
		downloadPanel.bind(pageCaption, description, spacePanel, 2,
				downloadButton);
		// 应用介绍
		iconView = new ImageView(this.context);

		// Reuses the drawable already on the task's icon view, so getIconView must not return null
		// at this point.
		iconView.setImageDrawable(this.appInfo.getIconView().getDrawable());
		nameView = new TextView(this.context);
		nameView.setText(this.appInfo.getAppName());
		nameView.setTextColor(Color.rgb(51, 51, 51));
		nameView.setTextSize(20);
		infoView = new TextView(this.context);
		infoView.setText(this.appInfo.getSummary());
		infoView.setTextColor(Color.rgb(255, 114, 0));
		infoView.setTextSize(15);
		bannerView = new ImageView(this.context);
		// The banner is the single bitmap held by the WallManager instance.
		bannerView.setImageBitmap(WallManager.getInstance().bannerBitmap);
		versionView = new TextView(this.context);
		versionView.setText("应用版本号：" + this.appInfo.getVersionCode());
		versionView.setTextColor(Color.rgb(51, 51, 51));
		versionView.setTextSize(15);
		scrollView = new ScrollView(context);
		// The description is wrapped in a LinearLayout because a ScrollView accepts only one
		// direct child.
		LinearLayout tempLayout = new LinearLayout(context);
		descriptionView = new TextView(this.context);
		descriptionView.setText(this.appInfo.getDescription());
		descriptionView.setTextColor(Color.rgb(51, 51, 51));
		descriptionView.setTextSize(15);
		tempLayout.addView(descriptionView);
		scrollView.addView(tempLayout);
		actionButton = new Button(this.context);
		// This page is the action button's listener, so its clicks go to onClick below.
		actionButton.setOnClickListener(this);
		// The state chooses the action: 1 install, 2 open, anything else upgrade. onClick uses the
		// same mapping, so the two must stay in step.
		if (appInfo.getState() == 1) {
			actionButton.setBackgroundDrawable(new BitmapDrawable(
					AssetBitmapLoader.loadAsset(context,
							"renvofen_wall_install.png")));
			actionButton.setText("安装应用");
			actionButton.setTextColor(Color.rgb(255, 255, 255));
		} else if (appInfo.getState() == 2) {
			actionButton.setBackgroundDrawable(new BitmapDrawable(
					AssetBitmapLoader.loadAsset(context,
							"renvofen_wall_detail.png")));
			actionButton.setText("打开应用");
		} else {
			actionButton.setBackgroundDrawable(new BitmapDrawable(
					AssetBitmapLoader.loadAsset(context,
							"renvofen_wall_detail.png")));
			actionButton.setText("免费升级");
		}
		// The views after this page must be passed in the order that AppDetailLayout.populate
		// places them.
		binder = new AppDetailLayout(this.context);
		binder.setupParams(WallConfig.msgItemDownload);
		binder.populate(WallConfig.msgItemDownload, this, downloadPanel, iconView, nameView,
				infoView, bannerView, versionView, scrollView, actionButton);
	}

	/**
	 * Left empty: this page does not release its views here.
	 */
	@Override
	public void refresh() {

	}

	/**
	 * State 1 installs the APK if it is already in WallConfig.apkDirectory, otherwise downloads
	 * it. State 2 launches the package, and does nothing when the name is null. Any other state
	 * downloads again.
	 */
	@Override
	public void onClick(View v) {
		if (appInfo.getState() == 1) {
			// The install path is apkDirectory joined directly to the task's apk url with no
			// separator added. The url value therefore serves as the file name.
			if (ApkFileController.isApkDownloaded(appInfo.getApkUrl())) {
				ApkFileController.installApk(context, WallConfig.apkDirectory
						+ appInfo.getApkUrl());
			} else {
				// Starts the app wall activity and shows the progress view, then downloads the
				// task's apk url without the isTest install.
				RenvofenAppWallActivity.startWallAppActivity(context);
				progressView.setVisibility(View.VISIBLE);
				FileDownloader noticApkFileDownloader = new FileDownloader(
						context, appInfo.getApkUrl(), progressView, appInfo);
				startDownload(noticApkFileDownloader, false);
			}

		} else if (appInfo.getState() == 2) {
			String packageName = appInfo.getPackageName();
			if (packageName != null) {
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				// A null launch intent means nothing launchable is installed under the name, so a
				// long toast is shown.
				if (intent == null) {
					Toast.makeText(context, "包名错误", Toast.LENGTH_LONG).show();
				} else {
					context.startActivity(intent);
				}
			}

		} else {
			// Any state other than 1 or 2 takes the same download path as a missing APK in state
			// 1.
			RenvofenAppWallActivity.startWallAppActivity(context);
			progressView.setVisibility(View.VISIBLE);
			FileDownloader noticApkFileDownloader = new FileDownloader(context,
					appInfo.getApkUrl(), progressView, appInfo);
			startDownload(noticApkFileDownloader, false);
		}

	}

	/**
	 * 检查网络后开始下载
	 *
	 * @param fileDownloader
	 *            下载器
	 * @param isTest
	 *            为 true 且 APK 已下载时先安装
	 */
	public void startDownload(FileDownloader fileDownloader, boolean isTest) {
		// Without a connection, a short toast is shown and no task flags change.
		if (!NetworkChecker.isNetworkConnected(context)) {
			Toast.makeText(context, "下载应用出错啦，请先检查网络", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 已完成下载的任务，设定为未下载
		if (appInfo.finished) {
			appInfo.cancelled = false;
			appInfo.finished = false;
		}

		// With isTest set and the file present, the install runs, and execution still continues to
		// the download check below.
		if (isTest && ApkFileController.isApkDownloaded(appInfo.getApkUrl())) {
			ApkFileController.installApk(context, WallConfig.apkDirectory
					+ appInfo.getApkUrl());
		}
		// cancelled acts as a started flag here. For example, a fresh task with both flags false
		// starts once; a second tap sees cancelled true and does nothing.
		if (!appInfo.cancelled) {
			// 下载开始
			appInfo.cancelled = true;
			progressView.refreshItem(fileDownloader);
		}
	}
}
