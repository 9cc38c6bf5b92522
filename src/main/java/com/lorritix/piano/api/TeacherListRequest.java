package com.lorritix.piano.api;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传作品时可选的老师（可按名字找）：从第 offset 个起 pageSize 个，离给定经纬度由近到远
 */
public class TeacherListRequest extends NetworkRequest {

	public void request(int offset, int pageSize, double longitude, double latitude) {
		search("", offset, pageSize, longitude, latitude);
	}

	/** 名字里有 name 的老师 */
	public void search(String name, int offset, int pageSize, double longitude, double latitude) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("fun", "TeacherList");
		params.put("mechineid", PianoApp.deviceId);
		params.put("offset", offset + "");
		params.put("pagesize", pageSize + "");
		params.put("longitude", longitude + "");
		params.put("latitude", latitude + "");
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://api.example/v1/BT/TeacherList", params, null);
	}
}
