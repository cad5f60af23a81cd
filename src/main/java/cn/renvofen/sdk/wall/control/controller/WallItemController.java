/*
 * One list row for an app task: a vertical LinearLayout whose child views are created in the
 * constructor and placed by AppItemLayout. The constructor builds the remote image, text, image,
 * status, container and progress views and passes them to bind. bind stores them and lays them out
 * with msgItemDownload as the layout state. setAppInfo attaches the task. WallRefreshListener
 * sends a message to the row's handler, and WallItemHandler then uses the task and progress view
 * to start a download. release frees the remote image view and clears most references.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.download.RemoteImageView;
import cn.renvofen.sdk.wall.control.listener.OnRefreshListener;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.layout.AppItemLayout;
import cn.renvofen.sdk.wall.layout.LayoutBuilder;

/**
 * 广告对像 集成自 LinearLayout
 * */
public class WallItemController extends BaseWallLayout {
    /**
     * Still null when the constructor passes it to bind, and bind reads only slots 0 to 9, so that
     * argument is unused.
     */
    public AppDownloadController listView;
    /**
     * 下载视图
     */
    public RemoteImageView downloadView;
    /**
     * 布局
     */
    public LayoutBuilder binder;
    public TextView titleView;
    /**
     * 广告副标题栏
     */
    public TextView subtitleView;
    /**
     * 广告版本号视图
     */
    public TextView versionView;
    /**
     * 广告描示视图
     */
    public TextView descriptionView;
    /**
     * 下载 进度
     */
    public AppItemView progressView;
    public DownloadTask appInfo;
    public Context context;
    /**
     * Created by a field initializer with no Looper argument, so it binds to the looper of the
     * thread that constructs this row. That thread must have a looper.
     */
    Handler handler = new WallItemHandler(this);
    /**
     * 广告ICON视图
     */
    public ImageView iconView;
    /**
     * 广告图片视图
     */
    public ImageView coverView;
    /**
     * 状态视图
     */
    public TextView statusView;
    /**
     * 容器视图
     */
    public RelativeLayout containerLayout;

    public WallItemController(Context context) {
        super(context);
        // Field initializers, including handler and refreshListener, have already run here. The
        // bind arguments below must follow bind's slot order.
        this.context = context;
        // 远程下载视图
        downloadView = new RemoteImageView(context);
        // 广告标题视图
        titleView = new TextView(context);
        // 广告副标题视图
        subtitleView = new TextView(context);
        // 广告版本号视图
        versionView = new TextView(context);
        // 广告描示视图
        descriptionView = new TextView(context);
        // 广告ICON视图
        iconView = new ImageView(context);
        // 广告图片视图
        coverView = new ImageView(context);
        // 状态视图
        statusView = new TextView(context);
        // 下载进度视图
        progressView = new AppItemView(context);
        /** 容器LAYOUT **/
        containerLayout = new RelativeLayout(context);
        // 一次绑定所有相关资源
        bind(downloadView, titleView, subtitleView, versionView,
                descriptionView, iconView, coverView, statusView, containerLayout,
                progressView, listView);
    }

    public RemoteImageView getDownloadView() {
        return this.downloadView;
    }

    public void setAppInfo(DownloadTask appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Slots 0 to 9 must hold the view types cast below, and extra slots are ignored. Any caller
     * can pass its own views to replace the fields.
     */
    public void bind(Object... params) {
        downloadView = (RemoteImageView) params[0];
        titleView = (TextView) params[1];
        subtitleView = (TextView) params[2];
        versionView = (TextView) params[3];
        descriptionView = (TextView) params[4];
        iconView = (ImageView) params[5];
        coverView = (ImageView) params[6];
        statusView = (TextView) params[7];
        containerLayout = (RelativeLayout) params[8];
        progressView = (AppItemView) params[9];
        // new 一个App Wall item 布局
        binder = new AppItemLayout(context);
        binder.setupParams(WallConfig.msgItemDownload);
        // 设置本对像的方向为垂直 该控件为 LinearLayout
        this.setOrientation(VERTICAL);
        // 推出布局到View
        binder.populate(WallConfig.msgItemDownload, this, downloadView, titleView, subtitleView,
                versionView, descriptionView, iconView, coverView, statusView,
                containerLayout, progressView);
    }

    /**
     * 取得广告容器LAYOUT
     */
    public RelativeLayout getContainerLayout() {
        return this.containerLayout;
    }

    /**
     * 取得广告版本号
     */
    public TextView getVersionView() {
        return versionView;
    }

    /**
     * 取得广告标题
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 取得广告副标题
     */
    public TextView getSubtitleView() {
        return subtitleView;
    }

    /**
     * Calls release on the remote image view and nulls most other references, so their getters
     * return null afterwards. containerLayout, binder and handler are left in place.
     */
    public void release() {
        if (this.downloadView != null) {
            this.downloadView.release();
            this.downloadView = null;
        }
        this.titleView = null;
        this.subtitleView = null;
        this.versionView = null;
        this.descriptionView = null;
        this.iconView = null;
        this.coverView = null;
        this.statusView = null;
        this.appInfo = null;
        this.progressView = null;
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    public ImageView getCoverView() {
        return this.coverView;
    }

    public TextView getStatusView() {
        return this.statusView;
    }

    public AppItemView getProgressView() {
        return this.progressView;
    }

    /**
     * Sends msgItemDownload to this row's handler when onRefresh is called.
     */
    public OnRefreshListener refreshListener = new WallRefreshListener(this);
}
