/*
 * When a row is tapped, signals the adapter's handler with message 1 and then broadcasts the
 * teacher's name, avatar URL and ID. These come from the TextBean at the position fixed when the
 * row was bound.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.model.TextBean;

class TeacherMapClickListener implements View.OnClickListener {
    final TeacherMapAdapter adapter;
    final int position;
    TeacherMapClickListener(TeacherMapAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    public void onClick(View v) {
        // Receivers of the action string get the teacher only through the three extras below;
        // getSummary carries the ID.
        adapter.handler.sendEmptyMessage(1);
        Intent intent = new Intent("com.lorritix.piano.SaveMediaActivity");
        intent.putExtra("teacherName",
                ((TextBean) adapter.items.get(position)).getTitle());
        intent.putExtra("teacherAvatarCover",
                ((TextBean) adapter.items.get(position)).getSubtitle());
        intent.putExtra("teacherID",
                ((TextBean) adapter.items.get(position)).getSummary());
        adapter.context.sendBroadcast(intent);
    }
}
