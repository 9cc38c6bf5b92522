/*
 * Runs a teacher search from the keyboard action key only when the trimmed input is non-empty, and
 * otherwise shows a prompt toast. The action is always consumed by returning true.
 */
package com.lorritix.piano.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

class TeacherSearchEditorListener implements TextView.OnEditorActionListener{
    final TeacherSearchActivity activity;
    TeacherSearchEditorListener(TeacherSearchActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        if("".equals(activity.searchInput.getText().toString().trim())){
            Toast.makeText(activity.context,"请输入搜索内容", Toast.LENGTH_SHORT).show();
        }else{

            activity.search();
        }
        return true;
    }
}
