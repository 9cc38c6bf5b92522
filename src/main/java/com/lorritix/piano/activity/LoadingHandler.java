/*
 * Handler for LoadingActivity whose handleMessage takes no action for any message.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity loadingactivity) {
        super();
        activity = loadingactivity;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
