/*
 * Posts a signed request that sets the given video as the current account's teacher video, reading
 * the account id and token from PreferenceStore.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SetTeacherVideoRequest extends NetworkRequest {
	
	public void setTeacherVideo(String videoId) {
		
		Map<String, String> setTeacherParams = new HashMap<String, String>();
		// Whole seconds since the epoch, e.g. 12,345 ms gives 12.
		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
		setTeacherParams.put("accountid", PreferenceStore.getInstance().getAccountId());
		setTeacherParams.put("token", PreferenceStore.getInstance().getToken());
		setTeacherParams.put("videoid", videoId);
		setTeacherParams.put("fun", "SetPVTeacherVideo");
		setTeacherParams.put("mechineid", PianoApp.deviceId);
		setTeacherParams.put("appname", "violin");
		setTeacherParams.put("platform", "3");
		setTeacherParams.put("time", timestamp+"");
		// Computed over every key above and then added, so the sign does not cover itself.
		String teachersign = SignUtil.signParams(setTeacherParams);
		setTeacherParams.put("sign", teachersign);
		post("http://service.example/v1/RecordVideo/SetPVTeacherVideo", setTeacherParams, this);
	}
}
