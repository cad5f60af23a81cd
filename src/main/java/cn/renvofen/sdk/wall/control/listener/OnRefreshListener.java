/*
 * Single-method callback; WallRefreshListener implements it to message a row's handler.
 */
package cn.renvofen.sdk.wall.control.listener;

public interface OnRefreshListener {
	public abstract void onRefresh();
}
