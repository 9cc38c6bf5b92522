/*
 * Opens the similar-records screen for the current record, passing its id and name, and closes the
 * more popup afterwards if it is still showing.
 */
package com.lorritix.piano.activity.comment;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.MoreSameActivity;

    class MoreSameClickListener implements View.OnClickListener{
        final SysytemTeacherActivity teacherActivity;
        MoreSameClickListener(SysytemTeacherActivity teacherActivity)
        {
            this.teacherActivity = teacherActivity;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(teacherActivity.context,MoreSameActivity.class);
            intent.putExtra("RecordID", teacherActivity.recordId);
            intent.putExtra("RecordName", teacherActivity.recordName);
            // CLEAR_TOP brings an instance of the target already in the task back to the top,
            // finishing the activities above it, instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP );
            teacherActivity.startActivity(intent);
            if(teacherActivity.morePopupWindow.isShowing())
            {
                teacherActivity.morePopupWindow.dismiss();
            }
        }
    }
