/*
 * Ticks the activity's countdown down off the UI thread, posting each new value to its handler
 * once a second.
 */
package com.lorritix.piano.activity;

import android.os.Message;

class RegisterCountdownRunnable implements Runnable {
	final RegisterActivity activity;
	
	RegisterCountdownRunnable(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void run() {
		try {
			// Decrements before sleeping, so a countdown at 0 still runs one more tick and posts
			// -1 as the final value.
			while (activity.countdown >= 0) {
				activity.countdown -= 1;
				Thread.sleep(1000);

				Message msg = Message.obtain();
				msg.what = activity.countdownWhat;
				msg.arg1 = activity.countdown;
				activity.handler.sendMessage(msg);
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
