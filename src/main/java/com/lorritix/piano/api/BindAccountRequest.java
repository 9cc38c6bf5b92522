/*
 * Builds and posts a signed request that binds the stored temporary account to a phone number or
 * email with a password and a verification code. Account id and token come from PreferenceStore
 * and device details from DeviceInfo, and the password is encrypted with DesUtil before signing.
 */
package com.lorritix.piano.api;

import android.content.Context;

import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.DesUtil;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BindAccountRequest extends NetworkRequest {
	
	public void bindAccount(Context context, String password, String phonemail, String type, String verifiCode) {
		
		Map<String, String> bindParams = new HashMap<String, String>();
		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
		bindParams.put("accountid", PreferenceStore.getInstance().getAccountId());
		bindParams.put("token", PreferenceStore.getInstance().getToken());
		bindParams.put("mechineid", PianoApp.deviceId);
		try {
			// If encryption throws, the error is only printed and no password key is put, so it is
			// absent from both the signature and the request.
			bindParams.put("password", DesUtil.encrypt(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// type "1" sends the value as phoneno and any other value sends it as email; type must not
		// be null, since equals is called on it.
		if(type.equals("1")){
			bindParams.put("phoneno", phonemail);
		}else{
			bindParams.put("email", phonemail);
		}
		bindParams.put("code", verifiCode);
		bindParams.put("ostype", "Android");
		bindParams.put("osvers", DeviceInfo.getInstance(context).getOsVersion());
		bindParams.put("device", DeviceInfo.getInstance(context).getModel());
		bindParams.put("appvers", DeviceInfo.getInstance(context).getVersionName());
		bindParams.put("logintype", type);
		bindParams.put("s_platform", "android");
		bindParams.put("platform", "3");
		bindParams.put("fun", "BindTempUserToUser");
		bindParams.put("appname", "violin");
		bindParams.put("time", timestamp+"");
		
		String bindsign = SignUtil.signParams(bindParams);
		bindParams.put("sign", bindsign);
		post("http://service.example/v1/Account/BindTempUserToUser", bindParams, this);
	}
}
