/*
 * Shows the connecting screen: a top panel with an exit button and a download button, above a
 * WallLoadingView, laid out by PlainContentLayout. The constructor starts an ImageLoadTask and
 * builds all views at once through bind. refresh later empties each part and nulls the references.
 * The exit button is handled by ExitClickListener, which removes this view from its parent and
 * finishes the activity.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.worker.ImageLoadTask;
import cn.renvofen.sdk.wall.util.AssetBitmapLoader;
import cn.renvofen.sdk.wall.layout.LayoutBuilder;
import cn.renvofen.sdk.wall.layout.PlainContentLayout;

/**
 * 连接中视图
 * 
 */
public class WallConnectingView extends BaseController {

	private RelativeLayout containerLayout;
	private WallDownloadPanel downloadPanel;
	private Button downloadButton;
	private WallLoadingView loadingView;
	private LayoutBuilder binder;
	Context context;

	public WallConnectingView(Context context) {
		super(context);
		// The image task gets the constructor argument directly, before the context field is
		// assigned.
		new ImageLoadTask(context).execute();
		this.context = context;
		setContainerLayout(this);
		bind();

	}

	public View getView() {
		return this.containerLayout;
	}

	public void setContainerLayout(RelativeLayout layout) {
		this.containerLayout = layout;
	}

	public void bind(Object... params) {
		// 构造顶部导航区
		downloadPanel = new WallDownloadPanel(context);
		Button pageCaption = new Button(this.context);
		TextView description = new TextView(this.context);
		TextView spacePanel = new TextView(this.context);
		description.setText("正在连接服务器");
		description.setTextColor(Color.rgb(51, 51, 51));
		description.setTextSize(22);
		pageCaption.setText("退出");
		pageCaption.setPadding(10, 0, 0, 0);
		pageCaption.setTextSize(20);
		pageCaption.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader
				.loadAsset(context, "renvofen_wall_exit.png")));
		pageCaption.setOnClickListener(new ExitClickListener(this));
		downloadButton = new Button(this.context);
		downloadButton.setText("下载");
		downloadButton.setPadding(10, 0, 0, 0);
		downloadButton.setTextSize(20);
		downloadButton.setBackgroundDrawable(new BitmapDrawable(AssetBitmapLoader
				.loadAsset(context, "renvofen_wall_down.png")));

		// Panel slots in order: exit button, title, middle text, state 0, download button.
		downloadPanel.bind(pageCaption, description, spacePanel, 0,
				downloadButton);
		loadingView = new WallLoadingView(this.context);
		binder = new PlainContentLayout(this.context);
		// PlainContentLayout is given 0 for both setup and population.
		binder.setupParams(0);
		binder.populate(0, this, downloadPanel, loadingView);
	}

	@Override
	public void refresh() {
		// Each part is refreshed and emptied before its reference is cleared. The null checks make
		// a second refresh skip parts that are already cleared.
		if (downloadPanel != null) {
			downloadPanel.refresh();
			downloadPanel.removeAllViews();
			downloadPanel = null;
		}
		if (containerLayout != null) {
			// containerLayout is this view, so this call removes the panel and the loading view
			// from the screen.
			containerLayout.removeAllViews();
			containerLayout = null;
		}
		if (loadingView != null) {
			loadingView.refresh();
			loadingView.removeAllViews();
			loadingView = null;
		}
		binder = null;

		downloadButton = null;
	}

}
