/*
 * Receives pull-to-refresh actions for the teacher search list, but onAction is empty, so a
 * refresh does nothing.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.views.RefreshListener;

class TeacherSearchRefreshListener implements RefreshListener{
    final TeacherSearchActivity activity;
    TeacherSearchRefreshListener(TeacherSearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAction() {

    }
}
