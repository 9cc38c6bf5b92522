/*
 * Sends tickWhat to RecordVideoActivity's handler once a second while recording, and loops until
 * destroyed is set. Exceptions are swallowed, so only that flag ends the thread.
 */
package com.lorritix.piano.activity;

class VideoTimerThread extends Thread {
	final VideoTimerRunnable runnable;
	
	VideoTimerThread(VideoTimerRunnable runnable2) {
		this.runnable = runnable2;
	}

	@Override
	public void run() {
		do {
			try {
				sleep(1000);
				if (runnable.activity.recording) {
					runnable.activity.handler.sendEmptyMessage(runnable.activity.tickWhat);
				}
			} catch (Exception ex) {
			}
		} while (!runnable.activity.destroyed);
	}
}
