/*
 * Background loop that lowers PhoneNumberEditActivity's shared countdownSeconds field once per
 * second and posts each new value to countdownHandler, which updates the views on its own thread.
 */
package com.lorritix.piano.activity;

import android.os.Message;

class CountdownRunnable implements Runnable
{
    final PhoneNumberEditActivity activity;
    
    CountdownRunnable(final PhoneNumberEditActivity activity) {
        this.activity = activity;
    }
    
    // Counts down once per second and posts each remaining value to the handler.
    @Override
    public void run() {
        try {
            while (this.activity.countdownSeconds >= 0) {
                final PhoneNumberEditActivity activity = this.activity;
                // The decrement comes before the sleep, so starting at 60 the first message, a
                // second later, carries 59; when the field is 0 it drops to -1, that value is
                // sent, and the loop ends.
                --activity.countdownSeconds;
                Thread.sleep(1000L);
                final Message message = new Message();
                message.what = this.activity.countdownWhat;
                message.arg1 = this.activity.countdownSeconds;
                this.activity.countdownHandler.sendMessage(message);
            }
        }
        catch (Exception ex) {}
    }
}
