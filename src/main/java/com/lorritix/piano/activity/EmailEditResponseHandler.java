/*
 * Handles the server's reply to an email change. A failed request or an unparsable reply shows a
 * fixed toast and closes the screen. A parsed reply with state "0" stores the email that was being
 * edited and closes the screen. Any other state leaves the screen open and shows the server's
 * message.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class EmailEditResponseHandler implements ResponseCallback {
    final EmailEditActivity activity;

    EmailEditResponseHandler(EmailEditActivity emaileditactivity) {
        super();
        activity = emaileditactivity;
    }

    @Override
    public void onFailure(Object obj, int i) {
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(Object obj, JSONObject jsonobject) {
        try {
            String s = jsonobject.getString("state");
            // "message" is read before state is checked, so a reply without it goes to the catch
            // block even when state is "0".
            String s1 = jsonobject.getString("message");
            if (s.equals("0")) {
                // The stored value is the email held on the activity, not a value taken from the
                // reply.
                PreferenceStore.getInstance().setEmail(activity.email);
                activity.finish();
            } else {
                Toast.makeText(activity.context, s1, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
