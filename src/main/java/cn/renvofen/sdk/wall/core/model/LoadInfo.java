/*
 * Records a file's size, completion and URL for a download. fileSize is public; the other two are
 * set only by the constructor and are shown only through toString().
 */
package cn.renvofen.sdk.wall.core.model;

/**
 * 文件的下载信息，包括：url、文件大小、下载完成度
 *
 */
public class LoadInfo {
	public int fileSize; // 文件大小
	private int complete;// 完成度
	private String url; // 下载路径


	public LoadInfo() {
		super();
	}

	public LoadInfo(int fileSize, int complete, String url) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.url = url;
	}

	@Override
	public String toString() {
		return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete
				+ ", urlstring=" + url + "]";
	}

}
