/*
 * Feeds the wall's app list from WallManager's preloadTasks and expands at most one row at a time
 * into a button menu. getView recycles rows through AppItemHolder and stores the row position as
 * the icon view's id; ItemClickListener reads that id back and calls setSelected, which toggles or
 * moves the expansion and redraws the list. The menu built for a row depends on the task state: 2,
 * 3, 4 and any other value each get their own buttons and layout type for AppDownloadController.
 */
package cn.renvofen.sdk.wall.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.renvofen.sdk.wall.control.controller.AppDownloadController;
import cn.renvofen.sdk.wall.control.controller.WallItemController;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.layout.BottomBarLayout;
import cn.renvofen.sdk.wall.layout.ButtonRowView;

import java.util.LinkedList;

/**
 * 类说明：
 *     热门应用列表（游戏列表的数据源适配器）
 */
public class AppListAdapter extends BaseAdapter {
	private Context			context;

	/**
	 * -1 means no row has been selected yet, so no row is expanded.
	 */
	private int				selectedPosition	= -1;
	/**
	 * Whether the selected row is currently expanded; it has no effect on any other row.
	 */
	private boolean			toggled				= false;
	
	public LinkedList<DownloadTask>	items				= new LinkedList<DownloadTask>();

	public AppListAdapter(Context context) {
		this.context = context;
		// The field now refers to WallManager's list itself, so changes to that list appear in
		// this adapter too.
		items = WallManager.getInstance().preloadTasks;
	}

	/**
	 * 选中数据项，切换详细内容的显示
	 */
	public void setSelected(int position) {
		// Example: with nothing selected, tapping row 3 sets toggled true and expands it; tapping
		// row 3 again flips toggled to false and collapses it; tapping row 5 next sets toggled
		// true, and row 3 collapses because only selectedPosition can show its container.
		if (selectedPosition == position) {
			toggled = !toggled;
		} else {
			toggled = true;
		}
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (DownloadTask) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final DownloadTask item = (DownloadTask) items.get(position);
		AppItemHolder holder;
		View view;
		// A new row gets a WallItemController whose child views are cached in a holder set as its
		// tag; a recycled row reads that holder back.
		if (convertView == null) {
			holder = new AppItemHolder(this);

			WallItemController controller = new WallItemController(context);
			view = controller;
			holder.icon = controller.getDownloadView();
			holder.titleView = controller.getTitleView();
			holder.bonusView = controller.getSubtitleView();
			holder.descView = controller.getVersionView();
			holder.background = controller.getIconView();
			holder.priceView = controller.getProgressView();
			holder.buttonBackground = controller.getCoverView();
			holder.actionText = controller.getStatusView();
			holder.container = controller.getContainerLayout();

			view.setTag(holder);

			// The listener is attached only when the row is created; it finds the row's current
			// position through the icon id set below on every bind.
			controller.setOnClickListener(new ItemClickListener(this));
		} else {
			view = convertView;
			holder = (AppItemHolder) view.getTag();
		}

		// Set again on every call, since a recycled row may now show another position.
		holder.icon.setId(position);

		boolean shouldShow = selectedPosition == position;

		if (shouldShow) {
			holder.setContainerVisible(toggled);
		} else {
			holder.setContainerVisible(false);
		}

		// Every branch sets actionText, buttonBackground and the desc color, since a recycled row
		// would otherwise keep the previous item's look. State 2 shows Details and Open in a
		// ButtonRowView. The menu of the row's last bind is removed first.
		holder.container.removeAllViews();
		// Layout type 2: two buttons in a ButtonRowView and an Open label over the share image.
		if (item.getState()==2) { // installed
			Button settingsView = new Button(context);
			Button viewView = new Button(context);
			settingsView.setText("详细介绍");
			viewView.setText("打开应用");
			holder.buttonBackground.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().shareBitmap));
			holder.actionText.setText("打开");
			settingsView.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().closeBitmap));
			viewView.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().closeBitmap));
			AppDownloadController appDownloadController = new AppDownloadController(context);
			appDownloadController.setApp(item);
			appDownloadController.setLayoutType(2);
			appDownloadController.bindViews(settingsView, viewView, new ButtonRowView(context));
			holder.container.addView(appDownloadController);
			holder.descView.setTextColor(Color.rgb(132, 132, 132));
		} else if(item.getState()==4){ //update 
			Button settingsView = new Button(context);
			Button viewView = new Button(context);
			Button updateView = new Button(context);
			settingsView.setText("详细介绍");
			viewView.setText("打开应用");
			updateView.setText("免费升级");
			holder.actionText.setText("升级");
			holder.buttonBackground.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().thumbBitmap));
			settingsView.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().closeBitmap));
			viewView.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().closeBitmap));
			updateView.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().closeBitmap));
			AppDownloadController appDownloadController = new AppDownloadController(context);
			appDownloadController.setApp(item);
			appDownloadController.setLayoutType(4);
			appDownloadController.bindViews(settingsView, viewView, updateView, new BottomBarLayout(context));
			holder.container.addView(appDownloadController);
			holder.descView.setTextColor(Color.rgb(132, 132, 132));
		}else if (item.getState()==3){
			Button settingsView = new Button(context);
			Button updateView = new Button(context);
			settingsView.setText("详细介绍");
			updateView.setText("免费升级");
			holder.actionText.setText("升级");
			holder.buttonBackground.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().thumbBitmap));
			settingsView.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().closeBitmap));
			updateView.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().closeBitmap));
			AppDownloadController appDownloadController = new AppDownloadController(context);
			appDownloadController.setApp(item);
			appDownloadController.setLayoutType(3);
			appDownloadController.bindViews(settingsView, updateView, new ButtonRowView(context));
			holder.container.addView(appDownloadController);
			holder.descView.setTextColor(Color.rgb(132, 132, 132));
		} else {
			Button settingsView = new Button(context);
			Button updateView = new Button(context);
			settingsView.setText("详细介绍");
			updateView.setText("安装应用");
			holder.actionText.setText("");
			holder.buttonBackground.setBackgroundDrawable(null);
			settingsView.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().closeBitmap));
			updateView.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().adBitmap));
			AppDownloadController appDownloadController = new AppDownloadController(context);
			appDownloadController.setApp(item);
			appDownloadController.setLayoutType(1);
			appDownloadController.bindViews(settingsView, updateView, new ButtonRowView(context));
			holder.container.addView(appDownloadController);
			holder.descView.setTextColor(Color.rgb(255, 114, 0));
		}

		// These fields are the same for every state, so they are set after the branch.
		holder.icon.setImageDrawable(item.getIconView().getDrawable());
		holder.titleView.setText(item.getAppName());
		holder.bonusView.setText("+" + item.getBonus());
		holder.bonusView.setTextColor(Color.rgb(255, 114, 0));
		holder.descView.setText(item.getSummary());
		holder.background.setBackgroundDrawable(new BitmapDrawable(WallManager.getInstance().coverBitmap));
		return view;
	}
}
