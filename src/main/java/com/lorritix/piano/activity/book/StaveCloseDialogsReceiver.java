package com.lorritix.piano.activity.book;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统对话框关闭(按了Home键等离开应用)：停止正在播放的MIDI，播放结束的消息会复位播放键
 */
final class StaveCloseDialogsReceiver extends BroadcastReceiver {

	final StaveActivity activity;

	StaveCloseDialogsReceiver(StaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.midiPlayer.playstate == 2) {
			activity.midiPlayer.playstate = 3;
			activity.midiPlayer.stopSound();
		}
	}
}
