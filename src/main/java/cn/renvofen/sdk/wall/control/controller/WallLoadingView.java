/*
 * Spinner with a loading label, built right away by the constructor and laid out by
 * ProgressLoadingView with msgItemDownload as the layout state. refresh drops the references and
 * empties this view.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.layout.LayoutBuilder;
import cn.renvofen.sdk.wall.layout.ProgressLoadingView;

/**
 * Wall 加载视图
 */
public class WallLoadingView extends BaseController {
	private ProgressBar progressBar;
	private TextView loadingText;
	private LayoutBuilder binder;
	private RelativeLayout containerLayout;
	private Context context;

	public WallLoadingView(Context context) {
		super(context);
		this.context = context;
		// containerLayout is this view, so refresh clears the spinner and label from the screen.
		// After that the reference is null, and a second refresh skips this step.
		setContainerLayout(this);
		bind();
	}

	public void setContainerLayout(RelativeLayout layout) {
		this.containerLayout = layout;
	}

	public void bind(Object... params) {
		// 构造加载视图
		progressBar = new ProgressBar(this.context);
		loadingText = new TextView(this.context);
		binder = new ProgressLoadingView(this.context);
		binder.setupParams(WallConfig.msgItemDownload);
		loadingText.setText("载入中...");
		binder.populate(WallConfig.msgItemDownload, this, progressBar, loadingText);

	}

	@Override
	public void refresh() {
		progressBar = null;
		loadingText = null;
		binder = null;
		if (this.containerLayout != null) {
			containerLayout.removeAllViews();
			containerLayout = null;
		}
	}
}
