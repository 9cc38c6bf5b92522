/*
 * Requests one page of comments for a recorded video by posting a signed, time-stamped parameter
 * map; no reply handling is defined here.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CommentListApi extends NetworkRequest {

	public void requestComments(String token, int pageindex, int pagesize,
			String recordId) {
		Map<String, String> params = new HashMap<String, String>();
		Calendar calendar = Calendar.getInstance();
		long time = calendar.getTimeInMillis() / 1000;
		params.put("fun", "GetCommentList");
		params.put("time", time + "");
		params.put("recordid", recordId);
		params.put("pageindex", "" + pageindex);
		params.put("pagesize", "" + pagesize);
		// Put last so that the signature is computed over fun, time, recordid and both paging
		// values.
		params.put("sign", SignUtil.signParams(params));
		String url = "http://api.example/v1/RecordVideo/GetCommentList";
		post(url, params, this);
	}

}
