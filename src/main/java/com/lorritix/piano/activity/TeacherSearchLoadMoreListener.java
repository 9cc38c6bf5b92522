/*
 * Loads the next page when the list reaches its end by moving offset forward by 20 and calling
 * search again; for example, offset 0 becomes 20.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.views.LoadMoreListener;

class TeacherSearchLoadMoreListener implements LoadMoreListener{
    final TeacherSearchActivity activity;
    TeacherSearchLoadMoreListener(TeacherSearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFinish() {
        activity.offset=activity.offset+20;
        activity.search();
    }
}
