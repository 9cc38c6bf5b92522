package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统消息列表：data 按日期分组 [{CreateDate, MsgContents:[{ID, Content}]}]，新的在前
 */
public class MessageFetcher extends NetworkRequest {

	public void fetch(String deviceId, int page, int size) throws FileNotFoundException {
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		params.put("mechineid", deviceId);
		params.put("pageindex", page + "");
		params.put("pagesize", size + "");
		params.put("fun", "SystemMessage");
		params.put("time", time + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/Msg/SystemMessage", params, this);
	}
}
