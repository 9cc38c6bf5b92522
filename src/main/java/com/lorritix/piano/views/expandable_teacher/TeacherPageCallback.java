package com.lorritix.piano.views.expandable_teacher;

import android.view.View;

/** Callback for laying out rows of the teacher page. */
public interface TeacherPageCallback {
    int getRowOffset(int listIndex, int rowWithinList);

    void layoutItem(View view, int listIndex, int rowWithinList, int top);
}
