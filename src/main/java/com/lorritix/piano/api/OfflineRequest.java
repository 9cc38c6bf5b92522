/*
 * Asks the server for this device's offline state and passes the reply's state string to the
 * handler as message 51. Only the device id, platform and a seconds timestamp are sent, signed. A
 * network failure sends no message, so a waiting handler hears nothing in that case.
 */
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

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineRequest extends NetworkRequest implements ResponseCallback {

	private Context context;
	private Handler handler;

	public OfflineRequest(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		setCallback(this);
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
	}

	@Override
	public void onSuccess(Object arg0, JSONObject response) {
		Message message = new Message();
		message.what = 51;
		try {
			message.obj = response.getString("state");
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply without a state key still sends message 51, with null as its object.
			message.obj = null;
		}
		handler.sendMessage(message);
	}

	public void requestOffline() {
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;

		params.put("mechineid", PianoApp.deviceId);
		params.put("fun", "GetOffline");
		params.put("time", "" + time);
		params.put("platform", "3");
		params.put("sign", SignUtil.signParams(params));

		post("http://service.example/v1/Active/GetOffline", params, this);
	}
}
