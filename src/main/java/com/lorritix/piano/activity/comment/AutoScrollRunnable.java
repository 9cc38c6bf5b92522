/*
 * While the activity's running flag holds, wakes every five seconds; passes only raise tickCount
 * until it reaches 1, and later passes send message 2 to the activity handler.
 */
package com.lorritix.piano.activity.comment;

class AutoScrollRunnable implements Runnable {
	final MediaExpandableActivity activity;
	
	AutoScrollRunnable(MediaExpandableActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		while (activity.running) {
			if (activity.tickCount < 1) {
				activity.tickCount += 1;
			} else {
				activity.handler.sendEmptyMessage(2);
			}
			try {
				Thread.sleep(5*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
