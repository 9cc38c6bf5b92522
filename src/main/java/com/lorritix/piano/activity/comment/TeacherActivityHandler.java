/*
 * Finishes loading for the teacher screen: message 1, sent after the first media load, also sets
 * loaded so later comment replies take the lighter message 2 path; other codes are ignored.
 */
package com.lorritix.piano.activity.comment;

import android.os.Handler;
import android.os.Message;

    class TeacherActivityHandler extends Handler{
        final SysytemTeacherActivity teacherActivity;
        TeacherActivityHandler(SysytemTeacherActivity teacherActivity)
        {
            this.teacherActivity = teacherActivity;
        }
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == 1)
            {
                teacherActivity.playerHelper.finishLoading();
                teacherActivity.loaded = true;
            }
            else if(msg.what == 2)
            {
                teacherActivity.playerHelper.finishLoading();
            }
        }
    }
