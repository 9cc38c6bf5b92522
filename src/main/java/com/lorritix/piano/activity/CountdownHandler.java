/*
 * Handler bound to the Looper of the thread that created it; it applies countdown ticks sent by
 * CountdownRunnable to the phone-edit screen's views.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler
{
    final PhoneNumberEditActivity activity;
    
    CountdownHandler(final PhoneNumberEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        // A positive arg1 updates the seconds label; zero or below brings back the send button and
        // hides the label.
        if (message.what == this.activity.countdownWhat) {
            if (message.arg1 > 0) {
                this.activity.countdownText.setText("(" + message.arg1 + "s)\u540e\u91cd\u65b0\u53d1\u9001");
            }
            else {
                this.activity.sendCodeButton.setVisibility(View.VISIBLE);
                this.activity.countdownText.setVisibility(View.GONE);
            }
        }
    }
}
