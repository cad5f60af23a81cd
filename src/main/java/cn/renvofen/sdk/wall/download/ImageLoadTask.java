/*
 * AsyncTask that loads one image for a RemoteImageView off the main thread. onPreExecute shows the
 * default image, doInBackground decodes the URL's stream into the view's bitmap field and caches
 * it as a JPEG on the SD card, and onPostExecute either shows the bitmap and refreshes the wall
 * list or retries once through loadImage.
 */
package cn.renvofen.sdk.wall.download;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.control.controller.WallController;
import cn.renvofen.sdk.wall.layout.ViewManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载图片任务
 * 
 */
class ImageLoadTask extends AsyncTask {
	/** 显示图片的控件 */
	final RemoteImageView imageView;
	private String url;

	ImageLoadTask(RemoteImageView imageView) {
		this.imageView = imageView;
	}

	public String downloadBitmap(String... url) {
		this.url = url[0];
		// Cleared first so any failure leaves null, which onBitmapLoaded reads as a failed load.
		imageView.bitmap = null;
		InputStream inputStream = null;
		try {
			URL url2 = new URL(this.url);
			try {
				inputStream = url2.openStream();
				imageView.bitmap = BitmapFactory.decodeStream(inputStream);
				try {
					if (imageView.bitmap != null) {
						// Mode 2 encodes the decoded bitmap, so the stream already read by
						// decodeStream isn't needed again; saveBitmapToSd also closes it.
						imageView.saveBitmapToSd(imageView.bitmap, this.url, inputStream, 2);
					} else {
						FileLogger.info("remoteImageView.doInBackground Failed to image cache " + this.url);
					}
				} catch (NullPointerException e) {
					FileLogger.info("remoteImageView.doInBackground nullPointer Failed to image cache " + this.url);
				}
			} catch (IOException e) {
				FileLogger.info("remoteImageView.doInBackground Couldn't load bitmap from url: " + this.url);
			} finally {
				try {
					if (inputStream != null)
						inputStream.close();
				} catch (IOException e) {
					// 关闭失败时忽略
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return this.url;
	}

	public void onBitmapLoaded(String url) {
		super.onPostExecute(url);
		if (imageView.bitmap == null) {
			// retried stays true on the view, so a second failure keeps the default image instead
			// of retrying again.
			if (!imageView.retried) {
				imageView.retried = true;
				FileLogger.info("remoteImageView.onPostExecute Trying again to download " + url);
				imageView.loadImage(url);
			}
		} else {
			imageView.setImageBitmap(imageView.bitmap);
			// The list registered as "WallController" is refreshed so it redraws with the new
			// image; nothing happens if none is registered.
			WallController controller = (WallController) ViewManager.getInstance().findView("WallController");
			if (controller != null)
				controller.refreshList();
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		return downloadBitmap((String[]) params);
	}

	@Override
	public void onPostExecute(Object result) {
		onBitmapLoaded((String) result);
	}

	/**
	 * 准备执行下载任务
	 **/
	@Override
	public void onPreExecute() {
		imageView.loadDefaultImage();
		super.onPreExecute();
	}
}
