/*
 * Starts a DownloadTask for the activity's syncUrl, with true as the third argument, whenever the
 * action reports back; the result string is ignored.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.piano.dialog.DownloadTask;

class SettingSyncCallback implements ActionCallback {
    final SettingActivity activity;

    SettingSyncCallback(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAction(String result) {
        DownloadTask task = new DownloadTask(activity.context, activity.syncUrl, true);
        task.start();
    }
}
