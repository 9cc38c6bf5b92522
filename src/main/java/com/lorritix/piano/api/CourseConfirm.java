/*
 * Confirms a course with the server and reports back through a toast and a handler message.
 * confirmCourse posts the course id and comment with the stored token, account id and device id,
 * signed over all the other fields. A network failure shows a toast and sends what -1. Any reply,
 * whether accepted, rejected with the server's message or unparsable, sends what 2.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseConfirm extends NetworkRequest implements ResponseCallback {

	private Context context;
	private Handler handler;

	public CourseConfirm(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		setCallback(this);
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
		Message message = new Message();
		message.what = -1;
		message.obj = null;
		Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();
		handler.sendMessage(message);
	}

	@Override
	public void onSuccess(Object arg0, JSONObject response) {
		Message message = new Message();
		try {
			if (response.getString("state").equals("0")) {
				Toast.makeText(context, "已确认授课", Toast.LENGTH_SHORT).show();
			} else {
				String err = response.getString("message");
				Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e1) {
			Toast.makeText(context, "网络解析错误", Toast.LENGTH_SHORT).show();
		}
		// what 2 goes out on every reply path, including a non-zero state or a JSON error, so the
		// handler cannot tell acceptance from rejection by this message; only the toast shows the
		// outcome.
		message.what = 2;
		message.obj = null;
		handler.sendMessage(message);
	}

	public void confirmCourse(String courseId, String comment) {
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		String url = "http://service.example/v1/Course/Confirm";
		String functionName = "Confirm";
		Map<String, String> params = new HashMap<String, String>();
		params.put("fun", functionName);
		params.put("courseid", courseId);
		params.put("token", PreferenceStore.getInstance().getToken());
		params.put("accountid", PreferenceStore.getInstance().getAccountId());
		params.put("time", "" + time);
		params.put("comment", comment);
		params.put("mechineid", PianoApp.deviceId);
		params.put("sign", SignUtil.signParams(params));
		post(url, params, null);

	}
}
