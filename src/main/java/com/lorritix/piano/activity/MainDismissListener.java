/*
 * Starts the activity's pending downloadTask when the callback fires. The task must already exist,
 * and MainUpdateResponseHandler creates it when an update is offered.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.jsbridge.ActionCallback;

class MainDismissListener implements ActionCallback {
    final MainActivity activity;

    MainDismissListener(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void onAction(String s) {
        activity.downloadTask.start();
    }
}
