/*
 * Handles messages for the history-course screen. Message 0 carries the course list and installs a
 * new HistoryCourseAdapter built from it. Message 42 carries a string that is passed to Login's
 * chat call.
 */
package com.lorritix.piano.activity.user;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.adapter.HistoryCourseAdapter;
import com.lorritix.piano.chat.Login;

import java.util.ArrayList;

class HistoryCourseHandler extends Handler {
final MyHistoryCourseActivity activity;
	 HistoryCourseHandler(MyHistoryCourseActivity activity) {
        this.activity=activity;
    }
	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			if (msg.what == 0) {
				if (msg.obj != null) {
					// Each list message builds a fresh adapter rather than updating the existing
					// one.
					ArrayList list = (ArrayList) msg.obj;
					HistoryCourseAdapter adapter = new HistoryCourseAdapter(activity.context, activity.loader, list,activity.courseType);
					activity.listView.setAdapter(adapter);
				}
			}
			if(msg.what == 42){
				// A null or empty payload is skipped, so chat is only opened with a value.
				if(msg.obj!=null&&!"".equals(msg.obj.toString())){
					Login.getInstance().chat(activity.context, (String)msg.obj, true);
				}
			}
		}
	}

}
