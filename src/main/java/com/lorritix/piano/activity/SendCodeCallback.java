/*
 * Handles the reply to a verification-code request on the phone-edit screen. State "0" starts the
 * activity's countdown and shows a success toast, and any other state shows the server's message.
 * A network failure shows a toast, and a reply missing "state" or "message" is ignored.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class SendCodeCallback implements ResponseCallback
{
    final PhoneNumberEditActivity activity;
    
    SendCodeCallback(final PhoneNumberEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final Object o, final int n) {
        Toast.makeText(this.activity.context, "\u7f51\u7edc\u4e0d\u6b63\u5e38", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onSuccess(final Object o, final JSONObject jsonObject) {
        try {
            final String state = jsonObject.getString("state");
            final String message = jsonObject.getString("message");
            if (state.equals("0")) {
                // The countdown starts only after the server accepts, so rejected or failed
                // requests start none.
                this.activity.startCountdown();
                Toast.makeText(this.activity.context, "\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex) {}
    }
}
