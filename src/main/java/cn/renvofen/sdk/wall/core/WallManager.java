/*
 * Keeps the wall SDK's shared state in one lazily created singleton: request parameters, a cache
 * list, the download and preload task queues, a LogCollector, progress and sequence counters, and
 * a set of Bitmaps. Callers read and write the public fields directly, and nothing here guards
 * that access apart from creation and release. release() tears the instance down, and the next
 * getInstance() call builds a new one with fresh defaults.
 */
package cn.renvofen.sdk.wall.core;

import android.graphics.Bitmap;

import cn.renvofen.sdk.wall.core.collect.LogCollector;
import cn.renvofen.sdk.wall.core.model.Counter;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.core.model.Marker;
import cn.renvofen.sdk.wall.core.model.Progress;
import cn.renvofen.sdk.wall.core.model.RequestParams;

import java.util.LinkedList;

public class WallManager {
	/**
	 * volatile lets the unlocked first check in getInstance() see a fully constructed instance
	 * rather than a partly written one.
	 */
	private static volatile WallManager instance = null;

	public static WallManager getInstance() {
		// The first check avoids the lock once an instance exists. The second check, inside the
		// lock, stops two threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (WallManager.class) {
				if (instance == null) {
					instance = new WallManager();
				}
			}
		}
		return instance;
	}

	public boolean ready = false;
	public RequestParams requestParams = new RequestParams(); // 服务端接口数据请求的公共参数
	public LinkedList cache = new LinkedList();
	public LinkedList downloadTasks = new LinkedList(); // 下载队列：待下载的任务
	public LinkedList preloadTasks = new LinkedList(); // 预加载队列：待加载的任务
	public LogCollector counter = new LogCollector();
	public Progress progress = new Progress();
	public Counter sequence = new Counter();
	public Marker marker = new Marker();
	public Bitmap logoBitmap;
	public Bitmap iconBitmap;
	public Bitmap bannerBitmap;
	public Bitmap closeBitmap;
	public Bitmap adBitmap;
	public Bitmap coverBitmap;
	public Bitmap shareBitmap;
	public Bitmap thumbBitmap;
	public Bitmap qrBitmap;

	/**
	 * Releases the icon views of queued tasks, recycles bitmaps, then drops the singleton. It holds
	 * the same class lock as getInstance(), so no instance is created midway.
	 */
	public void release() {
		synchronized (WallManager.class) {
			// Each queue entry is cast to DownloadTask. An entry of another type fails the cast
			// and stops release() before anything is cleared.
			for (int i = 0; i < downloadTasks.size(); i++) {
				DownloadTask localDownloadInfo = (DownloadTask) downloadTasks
						.get(i);
				localDownloadInfo.getIconView().release();
			}
			for (int j = 0; j < preloadTasks.size(); j++) {
				DownloadTask localDownloadInfo = (DownloadTask) preloadTasks
						.get(j);
				localDownloadInfo.getIconView().release();
			}
			downloadTasks.clear();
			preloadTasks.clear();
			// After this, the queue, cache, params, progress and sequence fields are null on this
			// object. Code still holding the old reference must call getInstance() again instead
			// of using them.
			downloadTasks = null;
			preloadTasks = null;
			cache = null;
			requestParams = null;
			progress = null;
			sequence = null;
			// Each bitmap is recycled to free its pixel memory and then set to null, so this
			// object keeps no reference to a recycled bitmap.
			if (this.logoBitmap != null) {
				this.logoBitmap.recycle();
				this.logoBitmap = null;
			}
			if (this.iconBitmap != null) {
				this.iconBitmap.recycle();
				this.iconBitmap = null;
			}
			if (this.bannerBitmap != null) {
				this.bannerBitmap.recycle();
				this.bannerBitmap = null;
			}
			if (this.closeBitmap != null) {
				this.closeBitmap.recycle();
				this.closeBitmap = null;
			}
			if (this.adBitmap != null) {
				this.adBitmap.recycle();
				this.adBitmap = null;
			}
			if (this.coverBitmap != null) {
				this.coverBitmap.recycle();
				this.coverBitmap = null;
			}
			if (this.shareBitmap != null) {
				this.shareBitmap.recycle();
				this.shareBitmap = null;
			}
			if (this.thumbBitmap != null) {
				this.thumbBitmap.recycle();
				this.thumbBitmap = null;
			}
			if (this.qrBitmap != null) {
				this.qrBitmap.recycle();
				this.qrBitmap = null;
			}
			// Clearing the reference makes the next getInstance() build a new manager with empty
			// queues and default counters. The counter and marker fields of this old object are
			// left as they were.
			instance = null;
		}
	}
}
