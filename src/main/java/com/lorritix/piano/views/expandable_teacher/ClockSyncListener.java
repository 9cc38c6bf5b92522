/*
 * When the calendar's start-date callback fires, posts the calendar field's time in milliseconds
 * to the adapter's handler as message 6. It reads the adapter's calendar holder, so that holder
 * must be set before the callback fires.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.os.Message;

import com.lorritix.piano.jsbridge.OnStartDateListener;

class ClockSyncListener implements OnStartDateListener {
    final ExpandableTeacherAdapter owner;

    ClockSyncListener(ExpandableTeacherAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        long time = owner.calendar.calendarView.calendar.getTimeInMillis();
        Message message = new Message();
        message.what = 6;
        message.obj = time;
        owner.handler.sendMessage(message);
    }
}
