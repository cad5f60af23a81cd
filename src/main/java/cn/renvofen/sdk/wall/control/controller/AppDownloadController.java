/*
 * Drives the action buttons of one download task. bindViews picks buttons and a LayoutBuilder by
 * the task's state, and the listeners it attaches read this controller's fields. setApp,
 * setDownloader and setDetailView must run first, since bindViews reads app.getState() and the
 * clicks read app, detailView and downloader. download checks connectivity, then either installs
 * an APK already on disk or asks the downloader to start, once per request.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.Toast;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.net.NetworkChecker;
import cn.renvofen.sdk.wall.control.listener.OnRefreshListener;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.layout.LayoutBuilder;

public class AppDownloadController extends BaseController {
  Context context;
  DownloadTask app;
  AppItemView detailView;

  private Button detailButton, downloadButton, secondButton, thirdButton;

  private OnRefreshListener downloader;
  private int layoutType;

  private LayoutBuilder buttonHelper;

  public AppDownloadController(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Needs the default branch of bindViews to have set both buttons first, or the calls hit null.
   */
  public void bindDefaultClicks() {
    detailButton.setOnClickListener(new DetailClickListener(this));
    downloadButton.setOnClickListener(new InstallClickListener(this));
  }

  public void setLayoutType(int layoutType) {
    this.layoutType = layoutType;
  }

  public void setApp(DownloadTask app) {
    this.app = app;
  }

  public void setDownloader(OnRefreshListener downloader) {
    this.downloader = downloader;
  }

  public void setDetailView(AppItemView detailView) {
    this.detailView = detailView;
  }

  /**
   * When offline, this shows a toast and returns without touching the task. With isFull true and
   * the APK already in WallConfig.apkDirectory under app.getApkUrl(), it installs that file.
   * Otherwise it starts the download at most once.
   */
  public void download(boolean isFull) {
    // Returning before any flag changes means a later tap retries from the same state.
    if (!NetworkChecker.isNetworkConnected(context)) {
      Toast.makeText(context, "下载应用出错啦，请先检查网络", Toast.LENGTH_SHORT).show();
      return;
    }
    // cancelled marks a request already sent. A fresh task (both flags false) triggers onRefresh
    // and sets cancelled, and further taps do nothing until finished is set. That flag then clears
    // both, so the next tap starts again.
    if (app.finished) {
      app.cancelled = false;
      app.finished = false;
    }
    if (isFull && ApkFileController.isApkDownloaded(app.getApkUrl())) {
      // Passing apkDirectory plus the URL works because installApk keeps only the text after the
      // last slash.
      ApkFileController.installApk(context, WallConfig.apkDirectory + app.getApkUrl());
    } else if (!app.cancelled) {
      app.cancelled = true;
      downloader.onRefresh();
    }
  }

  /**
   * The params order depends on app.getState(). States 2 and 3 take two buttons, then a
   * LayoutBuilder. State 4 takes three buttons, then the builder. Any other state takes the
   * detail and download buttons, then the builder. Too few params or wrong types throw.
   */
  public void bindViews(Object... params) {
    // Clears earlier children so a state change does not leave old buttons behind.
    removeAllViews();
    if (app.getState() == 2) {
      detailButton = (Button) params[0];
      secondButton = (Button) params[1];
      buttonHelper = (LayoutBuilder) params[2];
      buttonHelper.setupParams(WallConfig.layoutStyle);
      buttonHelper.populate(WallConfig.layoutStyle, this, detailButton, secondButton);
      bindTwoButtons();
    } else if (app.getState() == 3) {
      detailButton = (Button) params[0];
      thirdButton = (Button) params[1];
      buttonHelper = (LayoutBuilder) params[2];
      buttonHelper.setupParams(WallConfig.layoutStyle);
      buttonHelper.populate(WallConfig.layoutStyle, this, detailButton, thirdButton);
      bindThreeButtons();
    } else if (app.getState() == 4) {
      detailButton = (Button) params[0];
      secondButton = (Button) params[1];
      thirdButton = (Button) params[2];
      buttonHelper = (LayoutBuilder) params[3];
      buttonHelper.setupParams(WallConfig.layoutStyle);
      buttonHelper.populate(WallConfig.layoutStyle, this, detailButton, secondButton, thirdButton);
      bindFourButtons();
    } else {
      detailButton = (Button) params[0];
      downloadButton = (Button) params[1];
      // Only the default branch sets white text; the other states leave the text colour unchanged
      // here.
      downloadButton.setTextColor(Color.rgb(255, 255, 255));
      buttonHelper = (LayoutBuilder) params[2];
      buttonHelper.setupParams(WallConfig.layoutStyle);
      buttonHelper.populate(WallConfig.layoutStyle, this, detailButton, downloadButton);
      bindDefaultClicks();
    }
  }

  @Override public void refresh() {
  }

  /**
   * Requires the state-2 branch of bindViews to have set detailButton and secondButton.
   */
  public void bindTwoButtons() {
    detailButton.setOnClickListener(new AppDetailImageClickListener(this));
    secondButton.setOnClickListener(new OpenAppClickListener(this));
  }

  /**
   * Requires the state-3 branch to have set detailButton and thirdButton.
   */
  public void bindThreeButtons() {
    detailButton.setOnClickListener(new AppDetailTextClickListener(this));
    thirdButton.setOnClickListener(new ReloadClickListener(this));
  }

  /**
   * Requires the state-4 branch to have set all three buttons.
   */
  public void bindFourButtons() {
    detailButton.setOnClickListener(new AppDetailButtonClickListener(this));
    secondButton.setOnClickListener(new OpenAppUncheckedClickListener(this));
    thirdButton.setOnClickListener(new ReloadButtonClickListener(this));
  }
}
