/*
 * Requests one page of recordings belonging to the user given by someoneId through a signed,
 * time-stamped post; no reply handling is defined here.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SomeoneRecordApi extends NetworkRequest {

	public void requestSomeoneRecords(String token, int pageIndex,
			int pageSize, String someoneId, String accountId) {
		Map<String, String> params = new HashMap<String, String>();
		Calendar calendar = Calendar.getInstance();
		long time = calendar.getTimeInMillis() / 1000;
		params.put("fun", "SomeoneRecord");
		params.put("time", time + "");
		params.put("someoneid", someoneId);
		params.put("pageindex", "" + pageIndex);
		params.put("pagesize", "" + pageSize);
		// Computed after fun, time, someoneid and the paging values are in the map, so it covers
		// all of them.
		params.put("sign", SignUtil.signParams(params));
		String url = "http://api.example/v1/RecordVideo/SomeoneRecord";
		post(url, params, this);
	}
}
