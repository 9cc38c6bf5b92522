/*
 * Runnable posted to RecordActivity's handler when recording starts. Each run spawns a new
 * RecordTimerThread that feeds the tick messages.
 */
package com.lorritix.piano.activity;

class RecordTimerRunnable implements Runnable {
	final RecordActivity activity;
	
	RecordTimerRunnable(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public void run() {
		new RecordTimerThread(this).start();
	}
}
