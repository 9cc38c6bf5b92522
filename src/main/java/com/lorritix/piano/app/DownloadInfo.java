/*
 * Holds the state of one download: its URL, target file path, total and downloaded byte counts, a
 * finished flag and an integer state. The fields are package-private, so code in the same package
 * can also read them directly.
 */
package com.lorritix.piano.app;

public class DownloadInfo {
	String url;
	boolean finished;
	long totalSize;
	long downloadedSize;
	int state;
	String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

}
