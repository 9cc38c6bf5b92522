/*
 * Reacts to a verification-code send request for PersonPhoneActivity. State "0" starts the
 * activity's countdown and toasts a fixed success text. Other states toast the server message, and
 * a network failure toasts a fixed error. A parse exception is dropped, so no countdown starts.
 */
package com.lorritix.piano.activity.map;

import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class PersonPhoneSendCodeCallback implements ResponseCallback {

    final PersonPhoneActivity activity;

    PersonPhoneSendCodeCallback(PersonPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object tag, JSONObject msg) {
        try {
            String state = msg.getString("state");
            String message = msg.getString("message");

            if (state.equals("0")) {
                activity.startCountdown();
                Toast.makeText(activity.context, "验证码发送成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(Object tag, int statusCode) {
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
    }
}
