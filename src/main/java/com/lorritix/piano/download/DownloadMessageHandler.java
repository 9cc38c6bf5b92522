/*
 * Shows a short toast for the message codes DownloadTask sends (1001 unzip failure, 1002 low
 * storage, 1003 network error) and ignores any other code.
 */
package com.lorritix.piano.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;

class DownloadMessageHandler extends Handler {
	final DownloadTask task;

	DownloadMessageHandler(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		// These codes must stay equal to the MSG_ constants in DownloadTask.
		if (msg.what == 1001) {
			Toast.makeText(PianoApp.getInstance(), "解压失败请重试",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1002) {
			Toast.makeText(PianoApp.getInstance(), "手机存储空间不足可能导致下载失败",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1003) {
			Toast.makeText(PianoApp.getInstance(), "网络不正常",
					Toast.LENGTH_SHORT).show();
		}
	}
}
