/*
 * Runs off the main thread: splitDownload fills owner.blocks, then each range gets its own
 * DownloadThread sharing the downloader's context, instance and config; a null list starts no
 * threads.
 */
package cn.renvofen.sdk.wall.download;

import cn.renvofen.sdk.wall.core.model.DownloadRange;

import java.util.List;

/**
 * 下载调度
 *
 */
 class DownloadDispatcher extends Thread {
	/** 下载任务 */
	 final FileDownloader owner;

	 DownloadDispatcher(FileDownloader downloadJob) {
		this.owner = downloadJob;
	}

	/**
	 * 开启下载
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		owner.splitDownload();
		List<DownloadRange> blikcs = owner.blocks;
		if (blikcs != null) {
			for (DownloadRange range : blikcs) {
				new DownloadThread(this.owner.context, range, this.owner, this.owner.config).start();
			}
		}
	}
}
