/*
 * Runs on a background thread as a one-second countdown. Each tick decrements the activity's
 * countdownSeconds and posts it to the activity's handler as a msgCountdown message in arg1. The
 * loop ends once the counter has gone below zero.
 */
package com.lorritix.piano.activity;

import android.os.Message;

class FindPasswordCountdownTask implements Runnable {

    final FindPasswordActivity activity;

    FindPasswordCountdownTask(FindPasswordActivity findpasswordactivity) {
        super();
        activity = findpasswordactivity;
    }

    @Override
    public void run() {
        try {
            // The check comes before the decrement, so the value 0 still produces a tick. Starting
            // at 3, the thread sends 2, 1, 0 and -1 about one second apart, then returns.
            do {
                if (activity.countdownSeconds < 0) {
                    return;
                }
                activity.countdownSeconds--;
                Thread.sleep(1000L);
                Message message = Message.obtain();
                message.what = activity.msgCountdown;
                message.arg1 = activity.countdownSeconds;
                activity.handler.sendMessage(message);
            } while (true);
        } catch (InterruptedException interruptedexception) {
            // An interrupt ends the countdown early, and no final zero message is sent.
            interruptedexception.printStackTrace();
        }
    }
}
