/*
 * Runnable that, each time it runs, starts a new VideoIdleTimerThread to send idle ticks to
 * RecordVideoActivity.
 */
package com.lorritix.piano.activity;

class VideoIdleTimerRunnable implements Runnable {
	final RecordVideoActivity activity;

	VideoIdleTimerRunnable(RecordVideoActivity recordVideoActivity) {
		this.activity = recordVideoActivity;
	}

	@Override
	public void run() {
		new VideoIdleTimerThread(this).start();
	}
}
