/*
 * Handler subclass that holds the adapter reference. Its handleMessage passes each message to the
 * base Handler implementation and does nothing else.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.os.Handler;
import android.os.Message;

class TeacherHandler extends Handler {
    final ExpandableTeacherAdapter owner;

    TeacherHandler(ExpandableTeacherAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
