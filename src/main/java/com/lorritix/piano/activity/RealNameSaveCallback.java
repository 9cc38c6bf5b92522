/*
 * Completes the real-name edit. A "0" reply stores the activity's realName field and closes the
 * screen. Another state shows the server's message, and a network failure shows a toast and closes
 * the screen.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class RealNameSaveCallback implements ResponseCallback
{
    final RealNameEditActivity activity;
    
    RealNameSaveCallback(final RealNameEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final Object o, final int n) {
        Toast.makeText(this.activity.context, "\u7f51\u7edc\u4e0d\u6b63\u5e38", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
    
    @Override
    public void onSuccess(final Object o, final JSONObject jsonObject) {
        try {
            final String state = jsonObject.getString("state");
            final String message = jsonObject.getString("message");
            if (state.equals("0")) {
                // realName is read from the activity when the reply arrives, so it must still hold
                // the submitted value.
                PreferenceStore.getInstance().setRealName(this.activity.realName);
                this.activity.finish();
            }
            else {
                Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex) {}
    }
}
