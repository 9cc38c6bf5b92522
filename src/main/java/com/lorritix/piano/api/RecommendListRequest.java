/*
 * Posts a signed request for a recommendation list filtered by file type, sending the type
 * argument under the key bannerid. Only fun, filetype, bannerid, time and sign are sent, with no
 * account fields.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RecommendListRequest extends NetworkRequest {
	
	public void listRecommend(String type, String filetype) {
		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
		Map<String, String> param = new HashMap<String, String>();
		
		param.put("fun", "RecommendList");
		param.put("filetype", filetype);
		param.put("time", timestamp+"");
		param.put("bannerid", type);
		
		String sign = SignUtil.signParams(param);
		param.put("sign", sign);
		
		post("http://service.example/v1/RecordVideo/RecommendList", param, this);
	}

}
