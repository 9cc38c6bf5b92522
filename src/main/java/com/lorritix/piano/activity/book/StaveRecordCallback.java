package com.lorritix.piano.activity.book;

import com.lorritix.piano.jsbridge.ActionCallback;

/**
 * 录音对话框里选了录音：倒数3秒(期间录音键不起作用)后开始录音
 */
final class StaveRecordCallback implements ActionCallback {

	final StaveActivity activity;

	StaveRecordCallback(StaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(String data) {
		activity.recordLocked = true;
		activity.uiHandler.obtainMessage(StaveHandler.COUNTDOWN, 3, 0).sendToTarget();
	}
}
