/*
 * Caches the time label, student label and blank layout of a timeslot row. The views are found
 * once at construction and are null if the row layout lacks those ids.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.violinstave.R;

/** View holder for time slot. */
class TimeSlotHolder {
    final ExpandableTeacherAdapter owner;
    TextView timeText;
    TextView stuText;
    RelativeLayout blankLayout;

    public TimeSlotHolder(ExpandableTeacherAdapter owner, View view) {
        this.owner = owner;
        timeText = (TextView) view.findViewById(R.id.time_txt);
        stuText = (TextView) view.findViewById(R.id.stu_txt);
        blankLayout = (RelativeLayout) view.findViewById(R.id.blank_layout);
    }
}
