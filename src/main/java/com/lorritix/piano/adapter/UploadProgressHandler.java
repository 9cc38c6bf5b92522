package com.lorritix.piano.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 上传队列每200毫秒发一次0：刷新正在上传那一行的进度
 */
class UploadProgressHandler extends Handler {
	final RecordAdapter adapter;

	UploadProgressHandler(RecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			adapter.updateDownloadProgress();
		}
	}
}
