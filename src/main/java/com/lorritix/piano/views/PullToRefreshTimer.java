/*
 * Posts periodic messages to one handler through a single Timer and keeps at most one task live.
 * cancel stops only the task and leaves the Timer in place.
 */
package com.lorritix.piano.views;

import android.os.Handler;

import java.util.Timer;

class PullToRefreshTimer {
	final PullToRefreshLayout layout;
	private Timer timer;
	private PullToRefreshTimerTask task;
	private Handler handler;

	public PullToRefreshTimer(PullToRefreshLayout layout, Handler handler) {
		this.layout = layout;
		this.handler = handler;
		timer = new Timer();
	}

	public void schedule(long period) {
		// The old task is cancelled first, so two tasks never post at once and double the step
		// rate.
		if (task != null) {
			task.cancel();
			task = null;
		}
		task = new PullToRefreshTimerTask(this, handler);
		// 首次执行不延迟，之后按周期执行
		timer.schedule(task, 0, period);

	}

	public void cancel() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
}
