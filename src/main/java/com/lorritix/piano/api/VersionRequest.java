package com.lorritix.piano.api;

import android.content.Context;

import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查新版本：回复state为1时可以更新，2时必须更新，data为{Link,Name,Memo}
 */
public class VersionRequest extends NetworkRequest {

	public void checkVersion(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appvers", DeviceInfo.getInstance(context).getVersionCode());
		params.put("mechineid", PianoApp.deviceId);
		params.put("fun", "CheckVersion");
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/App/CheckVersion", params, this);
	}
}
