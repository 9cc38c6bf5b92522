/*
 * On message 12, copies PersonInfoActivity's static genderName into the gender label and saves the
 * matching code in PreferenceStore: "1" for one fixed label and "0" for the other.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.database.PreferenceStore;

class GenderUpdateHandler extends Handler
{
    final PersonInfoActivity activity;
    
    GenderUpdateHandler(final PersonInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        if (message.what == 12) {
            this.activity.genderText.setText(PersonInfoActivity.genderName);
            // Any other label text leaves the stored gender unchanged.
            if (this.activity.genderText.getText().toString().equals("\u7537")) {
                PreferenceStore.getInstance().setGender("1");
            }
            else if (this.activity.genderText.getText().toString().equals("\u5973")) {
                PreferenceStore.getInstance().setGender("0");
            }
        }
    }
}
