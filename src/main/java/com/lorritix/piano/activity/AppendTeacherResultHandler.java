/*
 * Handles messages for AppendTeacherActivity: the submit result arrives as what 25, and two label
 * updates use the activity's firstTextWhat and secondTextWhat codes. Code 25 is tested first, so
 * if either text code also equals 25, the result branch handles that message.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

class AppendTeacherResultHandler extends Handler {
	final AppendTeacherActivity activity;

	AppendTeacherResultHandler(AppendTeacherActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 25) {
			// msg.obj must be a HashMap or null; null means the request failed and only a toast is
			// shown.
			activity.resultMap = (HashMap) msg.obj;
			if (activity.resultMap == null) {
				Toast.makeText(activity.context, "网络不正常!",
						Toast.LENGTH_SHORT).show();
			} else {
				// "message" must hold a CharSequence and "state" a String, or the casts throw
				// ClassCastException.
				Toast.makeText(activity.context,
						(CharSequence) activity.resultMap.get("message"),
						Toast.LENGTH_SHORT).show();
				if (((String) activity.resultMap.get("state")).equals("0")) {
					if (activity.uploadFileOne != null) {
						activity.uploadFileOne.delete();
					}
					if (activity.uploadFileTwo != null) {
						activity.uploadFileTwo.delete();
					}
					if (activity.uploadFileThree != null) {
						activity.uploadFileThree.delete();
					}
					if (activity.uploadFileFour != null) {
						activity.uploadFileFour.delete();
					}
					if (activity.uploadFileFive != null) {
						activity.uploadFileFive.delete();
					}
					// The screen closes only on state "0"; other states just show the message.
					activity.finish();
				}
			}
		} else if (msg.what == activity.firstTextWhat) {
			activity.firstText.setText(msg.obj.toString());
		} else if (msg.what == activity.secondTextWhat) {
			activity.secondText.setText(msg.obj.toString());
		}
	}
}
