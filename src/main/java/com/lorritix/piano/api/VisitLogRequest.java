/*
 * Writes a visit log entry describing the device and app, and for visit type "1" reports the
 * outcome to a handler as message 17. writeVisitLog stores the visit type and reads the client
 * type, OS version, device, app version, manufacturer and model from DeviceInfo. It adds the
 * market id and sends everything signed, with the device id as both accountid and mechineid. Both
 * callbacks read visitType, so writeVisitLog must run before any reply arrives.
 */
package com.lorritix.piano.api;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VisitLogRequest extends NetworkRequest implements ResponseCallback {

	private Handler handler;
	private String visitType;

	public VisitLogRequest(Handler handler) {
		this.handler = handler;
		setCallback(this);
	}

	public void writeVisitLog(DeviceInfo deviceInfo, String visitType) {
		// Kept in a field because the callbacks need it; a second call on the same object before
		// the first reply would change which replies report.
		this.visitType = visitType;
		String clientType = deviceInfo.getClientType();
		String sysVersion = deviceInfo.getOsVersion();
		String device = deviceInfo.getDevice();
		String appVersion = deviceInfo.getVersionName();
		String marketId = AppConstants.marketId;
		String manufacturer = deviceInfo.getManufacturer();
		String model = deviceInfo.getModel();
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;

		params.put("accountid", PianoApp.deviceId);
		params.put("visittype", visitType);
		params.put("ostype", clientType);
		params.put("sysvers", sysVersion);
		params.put("device", device);
		params.put("appvers", appVersion);
		params.put("marketid", marketId);
		params.put("manufacturer", manufacturer);
		params.put("model", model);
		params.put("appvers", deviceInfo.getVersionName());
		params.put("fun", "WriteVisitLog");
		params.put("platform", "3");
		params.put("mechineid", PianoApp.deviceId);
		params.put("appname", "violin");
		params.put("time", "" + time);
		params.put("sign", SignUtil.signParams(params));

		post("http://service.example/v1/Log/WriteVisitLog", params, this);
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
		// For visit type "1" a failure sends message 17 with a null object; other types stay
		// silent.
		if (visitType.equals("1")) {
			Message message = new Message();
			message.what = 17;
			message.obj = null;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onSuccess(Object arg0, JSONObject response) {
		// Stays null when the reply has no state, so message 17 then carries null, as it does
		// after a failure.
		String state = null;
		try {
			state = response.getString("state");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (visitType.equals("1")) {
			Message message = new Message();
			message.what = 17;
			message.obj = state;
			handler.sendMessage(message);
		}

	}

}
