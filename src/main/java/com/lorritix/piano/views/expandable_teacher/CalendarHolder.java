/*
 * Caches the calendar frame and the date label of a calendar row and keeps a back reference to the
 * adapter. Both views are looked up once in the constructor, and each is null if the row view
 * lacks that id.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.views.MyCalendarFrameLayout;
import com.lorritix.violinstave.R;

/** View holder for the teacher's calendar. */
class CalendarHolder {
    final ExpandableTeacherAdapter owner;
    MyCalendarFrameLayout calendarView;
    TextView dateText;

    public CalendarHolder(ExpandableTeacherAdapter owner, View view) {
        this.owner = owner;
        calendarView = (MyCalendarFrameLayout) view.findViewById(R.id.teacher_calendar);
        dateText = (TextView) view.findViewById(R.id.date_txt);
    }
}
