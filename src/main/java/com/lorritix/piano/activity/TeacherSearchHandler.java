/*
 * On message 1, closes the teacher search screen and broadcasts the TeacherSelectActivity action
 * to notify the selection screen. All other messages are ignored.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 *   老师搜索
 */
class TeacherSearchHandler extends Handler {
    final TeacherSearchActivity activity;

    TeacherSearchHandler(TeacherSearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        //关闭页面并通知选择页面
        if(msg.what==1){
            activity.finish();
            Intent i=new Intent("com.lorritix.piano.TeacherSelectActivity");
            activity.sendBroadcast(i);
        }
    }
}
