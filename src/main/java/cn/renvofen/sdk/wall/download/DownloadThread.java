/*
 * Worker thread that fetches one byte range of a file over HTTP and writes it into the .eden temp
 * file in apkDirectory at the matching offset. Each chunk read is added to the owning
 * FileDownloader's running total under that downloader's lock, and when the total equals the file
 * size it calls notifyComplete and stops reading. On any exception it sets the DownloadTask's
 * finished flag and returns false; in every case it closes the stream, file, connection and
 * DbHelper. run() ignores the returned result.
 */
package cn.renvofen.sdk.wall.download;

import android.content.Context;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.core.collect.DbHelper;
import cn.renvofen.sdk.wall.core.model.DownloadRange;
import cn.renvofen.sdk.wall.core.model.DownloadTask;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程
 *
 */
public class DownloadThread extends Thread {

	/** 上下文 */
	private Context context;

	/** 下载块 */
	private DownloadRange item;

	/** 总大小 */
	private int totalSize;

	/** 起始位置 */
	private int startOffset;

	/** 结束位置 */
	private int endOffset;

	/** 已下载 */
	private int downloadedBytes;

	/** 具体执行的任务 */
	private DownloadTask progressListener;

	/** 下载结束时关闭 **/
	private DbHelper stopCallback;

	/** 所属下载器 */
	private FileDownloader task;

	/** url路径**/
	private String downloadUrl;

	/** 本地暂存文件地址**/
	private String tempFilePath;

	int readCount = 0;
	private int firstWrite = 1;

	/**
	 * 构造函数
	 * 
	 */
	public DownloadThread(Context context, DownloadRange item, FileDownloader downloader,
			DownloadTask downloadTask) {
		this.item = item;
		this.context = context;
		this.totalSize = item.getStart();
		this.startOffset = item.getEnd();
		this.endOffset = item.getPosition();
		this.downloadedBytes = item.getLength();
		this.downloadUrl = downloader.getUrl();
		this.stopCallback = downloader.getDao();
		this.progressListener = downloadTask;
		this.task = downloader;
	}

	/** 通知下载完成 */
	public void notifyFinished() {
		task.notifyComplete();
	}

	/**
	 * 通知下载进度
	 * 
	 */
	protected void notifyProgress() {
		task.notifyError();
	}

	/**
	 * 下载操作
	 * 
	 */
	public Boolean download() {
		HttpURLConnection conn = null;
		RandomAccessFile randomAccessFile = null;
		InputStream is = null;
		try {
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(6 * 1000);
			// Resumes after the bytes this block already has: with startOffset 0, downloadedBytes
			// 1000 and endOffset 4999 the header is bytes=1000-4999.
			conn.setRequestProperty("Range", "bytes=" + (startOffset + downloadedBytes) + "-" + endOffset);
			tempFilePath = (String.valueOf(WallConfig.apkDirectory)) + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1) + ".eden";
			// Mode "rwd" writes content through to the device on each write; every thread for one
			// URL opens the same temp file and seeks to its own resume offset.
			randomAccessFile = new RandomAccessFile(tempFilePath, "rwd");
			randomAccessFile.seek(startOffset + downloadedBytes);
			// 将要下载的文件写到保存在保存路径下的文件中
			is = conn.getInputStream();
			byte[] buffer = new byte[4096];

			readCount = -1;
			while ((readCount = is.read(buffer)) > 0) {
				randomAccessFile.write(buffer, 0, readCount);
				downloadedBytes += readCount;
				// The four threads add to one count: each reads, adds and checks it under the
				// downloader's lock, so no bytes are lost and one thread sees the whole file.
				synchronized (task) {
					// On the first chunk the whole downloadedBytes, including bytes from an
					// earlier resumed run, is added to the shared total; later chunks add only
					// readCount. E.g. resuming at 1000 with a 4096-byte read adds 5096, then 4096
					// for each further full read.
					if (firstWrite == 1) {
						task.updateProgress(task.getDownloaded() + downloadedBytes);
						firstWrite++;
					} else {
						task.updateProgress(task.getDownloaded() + readCount);
					}
					notifyProgress();
					// Only the thread whose addition makes the total equal getTotalSize reports
					// completion and leaves the loop; other threads end when their stream runs
					// out.
					if (task.getDownloaded() == task.getTotalSize()) {
						notifyFinished();
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The download stops here: the task may be downloaded again, as after going offline.
			progressListener.finished = true;
			return false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
				if (stopCallback != null) {
					stopCallback.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	public void run() {
		download();
	}

}
