/*
 * Receives pull-to-refresh actions for the teacher selection list, but onAction is empty, so a
 * refresh does nothing.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.views.OnActionCallback;

class TeacherSelectRefreshListener implements OnActionCallback{
    final TeacherSelectActivity activity;

    TeacherSelectRefreshListener(TeacherSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAction() {

    }
}
