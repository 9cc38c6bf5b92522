package com.lorritix.piano.adapter;

import android.os.Handler;
import android.view.View;

/**
 * 我的录音一行上的点击：给界面的handler发what，obj为这一行的位置
 */
class RecordMessageListener implements View.OnClickListener {
	final Handler handler;
	final int what;
	final int position;

	RecordMessageListener(Handler handler, int what, int position) {
		this.handler = handler;
		this.what = what;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		handler.obtainMessage(what, position).sendToTarget();
	}
}
