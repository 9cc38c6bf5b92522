/*
 * Receives pull-to-refresh actions for the teacher search list, but onAction is empty, so a
 * refresh does nothing.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.views.OnActionCallback;

class TeacherSearchRefreshListener implements OnActionCallback{
    final TeacherSearchActivity activity;
    TeacherSearchRefreshListener(TeacherSearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAction() {

    }
}
