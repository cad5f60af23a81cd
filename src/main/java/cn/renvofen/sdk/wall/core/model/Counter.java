/*
 * Holds a count that starts at 0 and a limit that starts at 1. The setters store any value without
 * checking one against the other.
 */
package cn.renvofen.sdk.wall.core.model;

public class Counter {

	private int count;
	private int limit = 1;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
