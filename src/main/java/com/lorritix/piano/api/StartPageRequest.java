/*
 * Fetches the start page image for this app and screen size and keeps its address in
 * PreferenceStore. requestStartPage posts the app name, device id and a ratio string, signed. On
 * state "0" the ImageUrl of each entry is collected, the first is stored and a RefreshTask starts
 * on a new thread. An empty list or state "1" clears the stored address; any other state, a
 * failure or a JSON error leaves it unchanged.
 */
package com.lorritix.piano.api;

import android.content.Context;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartPageRequest extends NetworkRequest implements
		ResponseCallback {

	private Context context;
	ImageLoader loader;

	public StartPageRequest(Context context) {
		this.context = context;
		loader = new ImageLoader(context);
		setCallback(this);
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
	}

	@Override
	public void onSuccess(Object arg0, JSONObject response) {
		List<String> urls = new ArrayList<String>();
		try {

			String state = response.getString("state");
			if ("0".equals(state)) {
				JSONArray dataArray = response.getJSONArray("data");
				// One entry without ImageUrl throws before anything is stored, so the address
				// stored earlier stays.
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject packetBean = dataArray.getJSONObject(i);
					urls.add(packetBean.getString("ImageUrl"));
				}
				if (urls.isEmpty()) {
					PreferenceStore.getInstance().setLoadingUrl("");
				} else {
					PreferenceStore.getInstance().setLoadingUrl(urls.get(0));
					new Thread(new RefreshTask(this)).start();
				}
			} else if ("1".equals(state)) {
				PreferenceStore.getInstance().setLoadingUrl("");
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 请求启动页图片
	 */
	public void requestStartPage() {
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;

		params.put("appname", AppConstants.appName);
		params.put("mechineid", PianoApp.deviceId);
		// The ratio is the width, an asterisk, then the height; 1080 and 1920 give "1080*1920".
		params.put("ratio", PianoApp.screenWidth + "*"
				+ PianoApp.screenHeight);
		params.put("platform", "3");
		params.put("fun", "StartPage");
		params.put("time", "" + time);
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/Ad/StartPage", params, this);
	}

}
