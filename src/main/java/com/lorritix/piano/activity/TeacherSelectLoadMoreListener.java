/*
 * Pages the teacher selection list when it reaches its end by moving offset forward by 20 and
 * calling loadTeachers again; for example, offset 40 becomes 60.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.views.LoadMoreListener;

class TeacherSelectLoadMoreListener implements LoadMoreListener{

    final TeacherSelectActivity activity;

    TeacherSelectLoadMoreListener(TeacherSelectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFinish() {
        activity.offset=activity.offset+20;
        activity.loadTeachers();
    }
}
