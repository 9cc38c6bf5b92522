/*
 * Completes a phone-binding request. The number captured at construction is written to the
 * UserInfoManager singleton only on state "0"; otherwise the server message is toasted.
 */
package com.lorritix.piano.activity.map;

import android.widget.Toast;

import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class PersonPhoneBindCallback implements ResponseCallback {

    final PersonPhoneActivity activity;

    /**
     * This is the number given when the request was made, so later edits to the input field don't
     * change what gets saved.
     */
    final String phone;

    PersonPhoneBindCallback(PersonPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object tag, JSONObject msg) {
        try {
            String state = msg.getString("state");
            String message = msg.getString("message");

            if (state.equals("0")) {
                UserInfoManager userInfo = UserInfoManager.getInstance();
                userInfo.setPhone(phone);
            } else {
                Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
            }
            // Every parsed reply reaches this line, so a rejected bind also closes the screen. A
            // network failure only toasts and leaves the screen open.
            activity.finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(Object tag, int statusCode) {
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
    }
}
