/*
 * Opens SettingActivity from the local book screen whenever the callback reports a result; the
 * result string itself is ignored.
 */
package com.lorritix.piano.activity.book;

import android.content.Intent;

import com.lorritix.piano.activity.SettingActivity;
import com.lorritix.piano.jsbridge.ActionCallback;

class BookLocalSettingsListener implements ActionCallback {
    BookLocalSettingsListener(BookLocalStaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(String arg0) {
        Intent intent = new Intent(activity.context, SettingActivity.class);
        activity.startActivity(intent);
    }

    final BookLocalStaveActivity activity;
}
