/*
 * Each timer tick only posts an empty message to the handler. The step work therefore runs on that
 * handler's thread, not on the Timer thread.
 */
package com.lorritix.piano.views;

import android.os.Handler;

import java.util.TimerTask;

class PullToRefreshTimerTask extends TimerTask {
	final PullToRefreshTimer timer;
	private Handler handler;

	public PullToRefreshTimerTask(PullToRefreshTimer timer, Handler handler) {
		super();
		this.timer = timer;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.obtainMessage().sendToTarget();
	}
}
