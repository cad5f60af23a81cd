/*
 * Callback that receives an int progress value, named as a percent.
 */
package cn.renvofen.sdk.wall.control.listener;

public interface OnProgressListener {
	void onProgress(int percent);
}
