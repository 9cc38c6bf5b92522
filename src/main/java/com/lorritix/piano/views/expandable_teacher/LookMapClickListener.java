/*
 * Starts the map activity with the teacher's longitude, latitude and name as intent extras. The
 * values are read from the adapter's teacher at click time, not when the listener is created.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.LookBaiduMapActivity;

/** Launch the maps activity on the teacher's location. */
class LookMapClickListener implements View.OnClickListener {
    final ExpandableTeacherAdapter owner;

    LookMapClickListener(ExpandableTeacherAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(owner.context, LookBaiduMapActivity.class);
        // The receiving activity must read these extras under these exact keys, capitalization
        // included.
        intent.putExtra("Longitude", owner.teacher.longitude);
        intent.putExtra("Latitude", owner.teacher.latitude);
        intent.putExtra("Name", owner.teacher.name);
        owner.context.startActivity(intent);
    }
}
