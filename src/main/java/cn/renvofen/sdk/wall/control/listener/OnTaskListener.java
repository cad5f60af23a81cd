/*
 * Callback that receives a FileDownloader when its task is ready.
 */
package cn.renvofen.sdk.wall.control.listener;

import cn.renvofen.sdk.wall.download.FileDownloader;

public interface OnTaskListener {
	void onTaskReady(FileDownloader request);
}
