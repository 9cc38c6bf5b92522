package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预约老师课程表里的一个空闲时间(courseId)：应答的 state、message、remark 放进 HashMap，
 * 作为 what 30 交给 handler，arg1 为这个时间在课程表里的位置；网络不正常时 obj 为 null。
 */
public class BookLessonTask extends NetworkRequest implements ResponseCallback {

	private Handler handler;
	private String accountId;
	private String token;
	private String courseId;
	private int index;

	public BookLessonTask(Context context, Handler handler, String accountId, String token, String courseId,
			int index) {
		this.handler = handler;
		this.accountId = accountId;
		this.token = token;
		this.courseId = courseId;
		this.index = index;
		setCallback(this);
	}

	public void send() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fun", "Book");
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("courseid", courseId);
		params.put("mechineid", PianoApp.deviceId);
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/Course/Book", params, null);
	}

	private void reply(HashMap<String, String> result) {
		Message msg = handler.obtainMessage(30, index, 0, result);
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("state", response.optString("state"));
		result.put("message", response.optString("message"));
		result.put("remark", response.optString("remark"));
		reply(result);
	}

	@Override
	public void onFailure(Object tag, int code) {
		reply(null);
	}
}
