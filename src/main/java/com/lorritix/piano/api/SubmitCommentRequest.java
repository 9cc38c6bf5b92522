/*
 * Posts a signed comment on a recorded video. The account id and token put in the request come
 * from PreferenceStore together with the device id, and the sign is computed over every other key
 * before it is added.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SubmitCommentRequest extends NetworkRequest {
	
	public void submitComment(String accountId, String token, String recordId, String comment) {
		Map<String, String> videoParams = new HashMap<String,String>();
		// Whole seconds since the epoch, e.g. 12,345 ms gives 12.
		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
		videoParams.put("accountid", PreferenceStore.getInstance().getAccountId());
		videoParams.put("token", PreferenceStore.getInstance().getToken());
		videoParams.put("recordid", recordId);
		videoParams.put("comment", comment);
		videoParams.put("ostype", "Android");
		
		videoParams.put("fun", "SubmitRecordComment");
		videoParams.put("platform",  "3");
		
		videoParams.put("mechineid", PianoApp.deviceId);
		videoParams.put("appname", "violin");
		videoParams.put("time", timestamp+"");
		String videosign = SignUtil.signParams(videoParams);
		videoParams.put("sign", videosign);
		post("http://service.example/v1/RecordVideo/SubmitRecordComment", videoParams, this);
	}
	
}
