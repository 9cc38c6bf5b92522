/*
 * Handler for MainActivity that takes no action for any message, including what == 1.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
        }
    }
}
