/*
 * Handles a tap on the teacher entry of AddPianoMapDialog: it records an analytics event, opens
 * AppendTeacherActivity from the dialog's context and then dismisses the dialog.
 */
package com.lorritix.piano.dialog;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorritix.piano.activity.AppendTeacherActivity;
import com.umeng.analytics.MobclickAgent;

class AppendTeacherClickListener implements OnClickListener {

    final AddPianoMapDialog dialog;

    AppendTeacherClickListener(AddPianoMapDialog addpianomapdialog)
    {
        dialog = addpianomapdialog;
    }

    @Override
    public void onClick(View v) {
       // The event is logged before the activity starts, so it is counted even if starting fails.
       MobclickAgent.onEvent(dialog.context, "Append", "AppendTeacher");
       Intent intent = new Intent(dialog.context, AppendTeacherActivity.class);
       dialog.context.startActivity(intent);
       dialog.dismiss();
    }
}
