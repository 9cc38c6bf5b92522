package com.lorritix.piano.api;

import android.content.Context;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.transfer.SignUtil;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈：内容和联系方式，连同设备和账号的信息提交；服务器回复的消息提示出来
 */
public class TeacherSearchRequest extends NetworkRequest implements ResponseCallback {

	private Context context;

	public TeacherSearchRequest() {
		setCallback(this);
	}

	public void submit(String content, String contact, String model, String clientType, String osVersion,
			String versionName, String marketId, String accountId, String token, String platform, String channel,
			Context context) throws FileNotFoundException {
		this.context = context;
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		params.put("content", content);
		params.put("contact", contact);
		params.put("model", model);
		params.put("ostype", clientType);
		params.put("sysvers", osVersion);
		params.put("appvers", versionName);
		params.put("marketid", marketId);
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("platform", platform);
		params.put("channel", channel);
		params.put("mechineid", PianoApp.deviceId);
		params.put("appname", AppConstants.appName);
		params.put("fun", "Feedback");
		params.put("time", time + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/Log/Feedback", params, this);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		DialogUtil.showToast(context, response.optString("message"));
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
		DialogUtil.showToast(context, "网络不正常");
	}
}
