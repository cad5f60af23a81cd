/*
 * Describes one range of a download: start and end offsets, the completed position, a length and
 * the source URL. All of these are fixed at construction; only the enabled flag can change
 * afterward.
 */
package cn.renvofen.sdk.wall.core.model;

public class DownloadRange {
	private int start; // 起始位置
	private int end; // 结束位置
	private int position; // 下载完成位置
	private int length;

	private boolean enabled;

	private String url;

	public DownloadRange(int start, int end, int position, int length,
			String url) {
		super();
		this.start = start;
		this.end = end;
		this.position = position;
		this.length = length;
		this.url = url;
	}

	public int getStart() {
		return this.start;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getEnd() {
		return this.end;
	}

	public int getPosition() {
		return position;
	}

	public int getLength() {
		return this.length;
	}

	public String getUrl() {
		return this.url;
	}

	@Override
	public String toString() {
		// Returns an empty string, so logging a range shows none of its fields.
		return "";
	}
}
