/*
 * Covers the two steps of phone verification. requestPhoneCode asks for a code for a phone number
 * on behalf of a logged-in account, and checkPhoneCode submits the code the user entered. Both
 * methods add the app name from AppConstants and the machine id, and both sign the map after every
 * other entry is in place.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PhoneCodeRequest extends NetworkRequest{

	public void requestPhoneCode(String accountId,String token,String phoneNo,String machineId){
		String url = "http://api.example/v1/User/PhoneCode";
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis()/1000L;
		params.put("accountid", accountId);
        params.put("token", token);
        params.put("phoneno", phoneNo);
        params.put("mechineid", machineId);
        params.put("appname", AppConstants.appName);
		params.put("fun", "PhoneCode");
        params.put("time",time+"");
		params.put("sign", SignUtil.signParams(params));
		post(url, params,this);
	}

	/**
	 * Unlike requestPhoneCode, this sends no account id or token. The phone number, the code and
	 * the machine id are the only identifying fields.
	 */
	public void checkPhoneCode(String phoneNo,String code,String machineId){
		String url = "http://api.example/v1/User/CheckPhoneCode";
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis()/1000L;
        params.put("phoneno", phoneNo);
        params.put("code", code);
        params.put("mechineid", machineId);
        params.put("appname", AppConstants.appName);
		params.put("fun", "CheckPhoneCode");
        params.put("time",time+"");
		params.put("sign", SignUtil.signParams(params));
		post(url, params,this);
	}
}
