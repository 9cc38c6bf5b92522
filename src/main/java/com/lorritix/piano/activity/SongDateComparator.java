package com.lorritix.piano.activity;

import com.lorritix.piano.app.DownloadInfo;

import java.util.Comparator;

/**
 * 录音录像按录制时间从新到旧
 */
class SongDateComparator implements Comparator<DownloadInfo> {

	@Override
	public int compare(DownloadInfo a, DownloadInfo b) {
		return Long.compare(b.getDownloadedSize(), a.getDownloadedSize());
	}
}
