/*
 * Posts a signed map distribution query with an app name, a type and a top count, each number sent
 * as its decimal text, plus the function name, platform and a Unix-seconds timestamp.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MapDistributionRequest extends NetworkRequest {

	public void requestMapDistribution(String appName, int type, int top) {
		String url = "http://service.example/v1/BT/MapDistribution";
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;

		params.put("appname", appName);
		params.put("type", "" + type);
		params.put("top", "" + top);
		params.put("fun", "MapDistribution");
		params.put("time", "" + time);
		params.put("platform", "3");
		params.put("sign", SignUtil.signParams(params));
		post(url, params, this);
	}
}
