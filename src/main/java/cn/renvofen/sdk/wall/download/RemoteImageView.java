/*
 * ImageView that shows an image from a URL, reading first from a local picture cache under
 * /sdcard/renvofen/wall/picture/ keyed by the URL's last path segment and otherwise starting an
 * ImageLoadTask. The task uses loadDefaultImage while loading and calls back into saveBitmapToSd
 * to write the cache. The default bitmap is kept on the WallManager singleton so every view reuses
 * one copy. release turns off further remote loads and recycles the current bitmap.
 */
package cn.renvofen.sdk.wall.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.util.AssetBitmapLoader;
import cn.renvofen.sdk.wall.core.WallManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 远程异步下载图片的显示view
 */
public class RemoteImageView extends ImageView {

	/** 图片 **/
	Bitmap bitmap;

	/** 图片需要下载，标记是否有效 **/
	private boolean loadEnabled = true;

	/** 下载失败后已重试过一次，之后保留默认图片 **/
	boolean retried = false;
	private Context context;

	public RemoteImageView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 把图片缓存到SD卡，完成后关闭输入流
	 * 
	 * @param bitmap
	 *            已解码的位图，为null时不保存
	 * @param url
	 *            图片地址，最后一段作为文件名
	 * @param inputStream
	 *            图片输入流
	 * @param saveMode
	 *            1不写文件，2按JPEG保存位图，3复制输入流
	 */
	final void saveBitmapToSd(Bitmap bitmap, String url, InputStream inputStream, int saveMode) {
		// A null bitmap means nothing was decoded, so nothing is written and the stream is left
		// open for the caller.
		if (bitmap == null)
			return;

		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		// Writes only when external storage reports the state "mounted".
		if (Environment.getExternalStorageState().equals("mounted")) {
			String fileName = fileNameOf(url);
			String dirPath = (String.valueOf("/sdcard/renvofen/wall/picture/"));
			if (!new File("/sdcard/renvofen/wall/picture/").exists())
				new File("/sdcard/renvofen/wall/picture/").mkdirs();
			File file = new File(dirPath + "/" + fileName);

			OutputStream os = null;

			try {
				if (saveMode != 1) {
					file.createNewFile();
					os = new FileOutputStream(file);
				}
				if (saveMode == 3) {
					byte[] buffer = new byte[1024];
					int count;
					while ((count = bufferedInputStream.read(buffer)) != -1) {
						os.write(buffer, 0, count);
						os.flush();
					}
				} else if (saveMode == 2) {
					// JPEG at quality 100 re-encodes the decoded bitmap, so the cached file is not
					// byte-identical to the download and any transparency is lost.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				}
				if (null != os)
					os.close();
				// Returning inside try still runs the finally block, which closes both streams.
				return;

			} catch (FileNotFoundException e) {
				FileLogger.error(" DownLoadBitmap.saveBmpToSd 40009:save picture do not find file.", e);
			} catch (IOException e) {
				FileLogger.error(" DownLoadBitmap.saveBmpToSd 40008:create picture cache dir error.", e);
			} finally {
				try {
					if (bufferedInputStream != null) {
						bufferedInputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Keeps the text after the last '/': "a/b/c.png" gives "c.png", while "a/b/" gives "b" because
	 * split drops trailing empty strings.
	 */
	private String fileNameOf(String path) {
		String[] parts = path.split("/");
		return parts[parts.length - 1];
	}

	/** 加载默认图片 */
	final void loadDefaultImage() {
		// The default image is read from assets only when WallManager has none yet; later calls
		// reuse the stored bitmap.
		if (WallManager.getInstance().qrBitmap != null) {
			setBitmap(WallManager.getInstance().qrBitmap);
		} else {
			
			WallManager.getInstance().qrBitmap = AssetBitmapLoader.loadAsset(context, "renvofen_wall_default.png");
			setBitmap(WallManager.getInstance().qrBitmap);
		}
	}

	/** 清理相关数据，避免内存泄露 */
	public void release() {
		// With loadEnabled off, loadImage starts no new network tasks, though files already in the
		// cache still load.
		loadEnabled = false;
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			FileLogger.info("RemoteImageView.cleanData cleanData");
		}
	}

	/** 设置图片 */
	public void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	/**
	 * 优先读取本地缓存，否则远程加载图片
	 */
	public void loadImage(String url) {
		String filepath = "/sdcard/renvofen/wall/picture/" + fileNameOf(url);
		File file = new File(filepath);
		// A cache hit is decoded on the caller's thread; a miss starts a background ImageLoadTask,
		// which calls back here once more after a failure, guarded by retried.
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(filepath);
			setImageBitmap(bitmap);
		} else {
			if (loadEnabled) {
				new ImageLoadTask(this).execute(new String[] { url });
			}
		}
	}
}
