/*
 * Ticker for audio recording: every 100 ms it sends message 1 to RecordActivity's handler while
 * recording is set, and it exits on the first wake-up that finds the flag cleared.
 */
package com.lorritix.piano.activity;

class RecordTimerThread extends Thread {
	final RecordTimerRunnable runnable;
	
	RecordTimerThread(RecordTimerRunnable runnable2) {
		this.runnable = runnable2;
	}

	@Override
	public void run() {
		// 每隔0.1秒发一个消息
		do {
			try {
				Thread.sleep(100);
				if (runnable.activity.recording) {
					runnable.activity.handler.sendEmptyMessage(1);
				} else {
					break;
				}
			} catch (InterruptedException e) {
				// An interrupt is only logged and the loop goes on, so clearing recording is what
				// ends this thread.
				e.printStackTrace();
			}
		} while (true);
	}
}
