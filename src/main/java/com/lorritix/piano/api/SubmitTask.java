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
 * 信息纠错：乐谱(bookId、sectionId)或老师的信息有误时提交的内容和联系方式；应答的 state、message
 * 放进 HashMap，作为 what 21 交给 handler，网络不正常时 obj 为 null。
 */
public class SubmitTask extends NetworkRequest implements ResponseCallback {

	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();

	public SubmitTask(Context context, Handler handler, String accountId, String token, String bookId,
			String sectionId, String content, String contact) {
		this.handler = handler;
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("bookid", bookId);
		params.put("staffid", sectionId);
		params.put("content", content);
		params.put("contact", contact);
		setCallback(this);
	}

	public void execute() {
		params.put("fun", "Correct");
		params.put("mechineid", PianoApp.deviceId);
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/BT/Correct", params, null);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("state", response.optString("state"));
		result.put("message", response.optString("message"));
		handler.sendMessage(Message.obtain(handler, 21, result));
	}

	@Override
	public void onFailure(Object tag, int code) {
		handler.sendMessage(Message.obtain(handler, 21, null));
	}
}
