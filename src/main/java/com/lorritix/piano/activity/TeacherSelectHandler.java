/*
 * Closes the teacher selection screen when message 1 arrives and ignores every other message.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

/**
 *   老师选择
 */
class TeacherSelectHandler extends Handler {
    final TeacherSelectActivity activity;

    TeacherSelectHandler(TeacherSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        //关闭页面
        if(msg.what==1){
            activity.finish();
        }
    }
}
