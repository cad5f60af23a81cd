/*
 * Tracks current and total values, with a max that starts at 1 rather than 0. The setters accept
 * any value and do not clamp current to total or max.
 */
package cn.renvofen.sdk.wall.core.model;

/**
 * 进度数据模型类
 * 
 */
public class Progress {

	private int current;
	private int total;
	private int max = 1;

	public Progress() {
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}
}
