/*
 * Turns countdown ticks from PersonPhoneCountdownRunnable into UI changes. A countdownMessage with
 * a positive arg1 shows the remaining seconds. A tick at zero or below shows the send-code button
 * again and hides the countdown text. Messages with other codes are ignored.
 */
package com.lorritix.piano.activity.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PersonPhoneCountdownHandler extends Handler {

    final PersonPhoneActivity activity;

    PersonPhoneCountdownHandler(PersonPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == activity.countdownMessage) {
            if (msg.arg1 > 0) {
                activity.countdownText.setText("(" + msg.arg1 + "s)后重新发送");
            } else {
                activity.sendCodeButton.setVisibility(View.VISIBLE);
                activity.countdownText.setVisibility(View.GONE);
            }
        }
    }
}
