/*
 * Finishes the main activity and then ends the whole process with System.exit(0) when the callback
 * fires.
 */
package com.lorritix.piano.activity;

import android.app.Activity;

import com.lorritix.piano.jsbridge.ActionCallback;

class MainExitListener implements ActionCallback {
    final MainActivity activity;

    MainExitListener(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void onAction(String s) {
        ((Activity) activity.context).finish();
        // System.exit stops the process right away, so no further lifecycle callbacks can be
        // relied on after this line.
        System.exit(0);
    }
}
