package com.lorritix.piano.views.expandable_teacher;

import android.os.Handler;
import android.view.View;

import com.lorritix.violinstave.R;

/** A tab of the teacher's page (schedule, introduction, comments) tells the page's handler 1, 2 or 3. */
class TabClickListener implements View.OnClickListener {
    final Handler handler;

    TabClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        handler.sendEmptyMessage(id == R.id.class_btn ? 1 : id == R.id.introduce_btn ? 2 : 3);
    }
}
