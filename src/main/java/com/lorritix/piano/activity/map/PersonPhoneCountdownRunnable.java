/*
 * Background loop that lowers the activity's countdownSeconds once per second and posts each new
 * value to countdownHandler.
 */
package com.lorritix.piano.activity.map;

import android.os.Message;

class PersonPhoneCountdownRunnable implements Runnable {

    final PersonPhoneActivity activity;

    PersonPhoneCountdownRunnable(PersonPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The value drops before each post, so starting from 60 the handler sees 59 down to
            // -1. The reset branch runs at 0 and again at -1, and then the loop ends.
            while (activity.countdownSeconds >= 0) {
                activity.countdownSeconds--;

                Thread.sleep(1000);

                Message message = new Message();
                message.what = activity.countdownMessage;
                message.arg1 = activity.countdownSeconds;

                activity.countdownHandler.sendMessage(message);
            }
        } catch (Exception e) {

        }
    }
}
