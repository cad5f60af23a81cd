/*
 * Background task that extends the shown list. doInBackground waits a second, then calls
 * ListCopier.appendNextBatch with WallManager's preloadTasks and downloadTasks. onPostExecute runs
 * on the UI thread and refreshes the owner's list.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.os.AsyncTask;

import cn.renvofen.sdk.wall.util.ListCopier;
import cn.renvofen.sdk.wall.core.WallManager;

import java.util.LinkedList;

/**
 * 列表刷新任务
 * 
 */
class RefreshTask extends AsyncTask {
	final WallController owner;

	RefreshTask(WallController owner) {
		this.owner = owner;
	}

	protected LinkedList loadAppList(Void... param) {
		try {
			// If the sleep is interrupted, the append is skipped, but downloadTasks is still
			// returned.
			Thread.sleep(1000);
			ListCopier.appendNextBatch(
					WallManager.getInstance().preloadTasks,
					WallManager.getInstance().downloadTasks);
		} catch (InterruptedException e) {
		}
		return WallManager.getInstance().downloadTasks;
	}

	protected void onLoadFinished(LinkedList result) {
		// When both lists have the same size, the more-items row is removed from listLayout before
		// the list is refreshed.
		if (WallManager.getInstance().preloadTasks.size() == WallManager
				.getInstance().downloadTasks.size()) {
			owner.listLayout.removeView(owner.moreLayout);
		}
		owner.refreshList();
		super.onPostExecute(WallManager.getInstance().downloadTasks);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadAppList();
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadFinished((LinkedList) result);
	}
}
