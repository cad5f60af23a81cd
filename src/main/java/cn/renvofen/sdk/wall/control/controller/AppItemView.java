/*
 * A white, vertical item whose constructor has IconTextView fill it, using WallConfig.layoutStyle,
 * with a progress bar view and a title text view. Callers reach those views through getAdapter and
 * getTitleView, and refreshItem only forwards to the downloader's begin.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.download.FileDownloader;
import cn.renvofen.sdk.wall.download.ProgressBarView;
import cn.renvofen.sdk.wall.layout.IconTextView;
import cn.renvofen.sdk.wall.layout.LayoutBuilder;

public class AppItemView extends BaseWallLayout {
  private LayoutBuilder presenter;
  private ProgressBarView adapter;
  private TextView titleView;
  private LinearLayout container;

  public Context context;

  public AppItemView(Context context) {
    super(context);
    this.context = context;
    setContainer(this);
    bindViews();
  }

  public ProgressBarView getAdapter() {
    return adapter;
  }

  public void setContainer(LinearLayout ll) {
    this.container = ll;
  }

  public void refreshItem(FileDownloader downloader) {
    downloader.begin();
  }

  /**
   * Each call creates new views, so references from earlier getAdapter or getTitleView calls go
   * stale.
   */
  public void bindViews(Object... params) {
    adapter = new ProgressBarView(context);
    titleView = new TextView(context);

    presenter = new IconTextView(context);
    presenter.setupParams(WallConfig.layoutStyle);
    this.setOrientation(LinearLayout.VERTICAL);
    this.setBackgroundColor(Color.rgb(255, 255, 255));
    presenter.populate(WallConfig.layoutStyle, this, adapter, titleView);
  }

  public TextView getTitleView() {
    return titleView;
  }
}
