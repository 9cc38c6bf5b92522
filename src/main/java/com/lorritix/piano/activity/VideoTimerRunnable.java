/*
 * Runnable that starts a fresh VideoTimerThread each time it runs, supplying the once-a-second
 * recording ticks for RecordVideoActivity.
 */
package com.lorritix.piano.activity;

class VideoTimerRunnable implements Runnable {
	final RecordVideoActivity activity;
	
	VideoTimerRunnable(RecordVideoActivity recordVideoActivity) {
		this.activity = recordVideoActivity;
	}

	@Override
	public void run() {
		new VideoTimerThread(this).start();
	}
}
