package com.lorritix.piano.api;

import android.os.Handler;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐应用列表：每项为LogoUrl、Title、Description、AppLink的Map，以消息36交给handler(失败时为null)
 */
public class RecommendAppRequest extends NetworkRequest implements ResponseCallback {
	private Handler handler;

	public RecommendAppRequest(Handler handler) {
		this.handler = handler;
		setCallback(this);
	}

	public void requestApps() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fun", "RecommendList");
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/App/RecommendList", params, this);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		List<Map<String, String>> apps = new ArrayList<Map<String, String>>();
		JSONArray data = response.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject app = data.optJSONObject(i);
			Map<String, String> item = new HashMap<String, String>();
			for (String key : new String[] { "LogoUrl", "Title", "Description", "AppLink" }) {
				item.put(key, app.optString(key));
			}
			apps.add(item);
		}
		handler.obtainMessage(36, apps).sendToTarget();
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
		handler.obtainMessage(36, null).sendToTarget();
	}
}
