/*
 * Sends idleWhat to RecordVideoActivity's handler once a second while not recording, and keeps
 * looping through recording phases until the activity's destroyed flag is set.
 */
package com.lorritix.piano.activity;

class VideoIdleTimerThread extends Thread {
	final VideoIdleTimerRunnable runnable;

	VideoIdleTimerThread(VideoIdleTimerRunnable videoIdleTimerRunnable) {
		this.runnable = videoIdleTimerRunnable;
	}

	@Override
	public void run() {
		do {
			try {
				sleep(1000);
				if (!runnable.activity.recording) {
					// Any exception, including an interrupt, is swallowed, so only destroyed ends
					// the loop, and it is checked after each sleep.
					runnable.activity.handler.sendEmptyMessage(runnable.activity.idleWhat);
				}
			} catch (Exception ex) {
			}
		} while (!runnable.activity.destroyed);
	}
}
