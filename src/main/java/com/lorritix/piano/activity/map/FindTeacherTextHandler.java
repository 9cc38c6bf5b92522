/*
 * Routes text to one of FindTeacherActivity's six choice labels. The message's what is compared
 * with the activity's six message codes to pick the label, and obj supplies the text. It runs on
 * the thread whose looper was current when the handler was built.
 */
package com.lorritix.piano.activity.map;

import android.os.Handler;
import android.os.Message;

class FindTeacherTextHandler extends Handler {

    final FindTeacherActivity activity;

    FindTeacherTextHandler(FindTeacherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // toString runs before any code comparison, so obj must be non-null even for messages that
        // match no label.
        String content = msg.obj.toString();

        // The codes are tested in order, so if two codes were equal only the first matching label
        // would change.
        if (msg.what == activity.firstChoiceMessage) {
            activity.firstChoiceText.setText(content);
        } else if (msg.what == activity.secondChoiceMessage) {
            activity.secondChoiceText.setText(content);
        } else if (msg.what == activity.thirdChoiceMessage) {
            activity.thirdChoiceText.setText(content);
        } else if (msg.what == activity.fourthChoiceMessage) {
            activity.fourthChoiceText.setText(content);
        } else if (msg.what == activity.fifthChoiceMessage) {
            activity.fifthChoiceText.setText(content);
        } else if (msg.what == activity.sixthChoiceMessage) {
            activity.sixthChoiceText.setText(content);
        }

    }

}
