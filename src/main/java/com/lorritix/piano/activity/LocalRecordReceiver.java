package com.lorritix.piano.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 录音传上、传失败或存成待上传时发来的广播（NameString 为传上的名字）：我的录音刷新两个列表
 */
class LocalRecordReceiver extends BroadcastReceiver {
	final MyRecordActivity activity;

	LocalRecordReceiver(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refresh();
	}
}
