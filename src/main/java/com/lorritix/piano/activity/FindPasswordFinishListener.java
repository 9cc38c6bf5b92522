/*
 * Closes the find-password screen when the callback fires, ignoring the string argument.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.jsbridge.ActionCallback;

class FindPasswordFinishListener implements ActionCallback {
    final FindPasswordActivity activity;

    FindPasswordFinishListener(FindPasswordActivity findpasswordactivity) {
        super();
        activity = findpasswordactivity;
    }

    @Override
    public void onAction(String s) {
        activity.finish();
    }
}
