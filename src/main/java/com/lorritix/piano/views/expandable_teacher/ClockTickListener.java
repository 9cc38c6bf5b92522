/*
 * When the end-date callback fires, posts the currentDate time to the adapter's handler as message
 * 1. This differs from the start-date listener, which sends milliseconds as message 6.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.os.Message;

import com.lorritix.piano.jsbridge.OnEndDateListener;

/** Sends the calendar's current time, in seconds, to the adapter's handler. */
class ClockTickListener implements OnEndDateListener {
    final ExpandableTeacherAdapter owner;

    ClockTickListener(ExpandableTeacherAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        // Integer division truncates, so 90500 ms becomes 90 s.
        long time = owner.calendar.calendarView.currentDate.getTimeInMillis() / 1000;
        Message message = new Message();
        message.what = 1;
        message.obj = time;
        owner.handler.sendMessage(message);
    }
}
