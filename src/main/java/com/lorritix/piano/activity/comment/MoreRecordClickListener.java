/*
 * Opens the user-records screen for the account behind the current record when its menu entry is
 * tapped, then closes the more popup if it is showing.
 */
package com.lorritix.piano.activity.comment;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.MoreUserRecordActivity;

    class MoreRecordClickListener implements View.OnClickListener{
        final SysytemTeacherActivity teacherActivity;
        MoreRecordClickListener(SysytemTeacherActivity teacherActivity)
        {
            this.teacherActivity = teacherActivity;
        }
        @Override
        public void onClick(View v) {
            // The account id is re-read from the launching intent on every tap and stored back on
            // the activity; if the intent lacks "AccountID", null is passed on.
            teacherActivity.accountId = teacherActivity.getIntent().getStringExtra("AccountID");
            Intent intent = new Intent(teacherActivity.context,MoreUserRecordActivity.class);
            intent.putExtra("AccountID", teacherActivity.accountId);
            intent.putExtra("AccountName", teacherActivity.accountName);
            intent.putExtra("filetype", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP );
            teacherActivity.startActivity(intent);
            if(teacherActivity.morePopupWindow.isShowing())
            {
                teacherActivity.morePopupWindow.dismiss();
            }
        }
    }
