/*
 * Builds and posts a signed cash-out form: the caller's account, token, payout account and name,
 * category and amount, plus a function name and a Unix-seconds timestamp.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CashOutRequest extends NetworkRequest {
	
	public void cashOut(String appVersion, String accountId, String token, String cashAccount, String cashAccountName, int category, int num){
		String url = "http://service.example/v1/GB/CashOut";
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		
		params.put("appvers", appVersion);
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("cashaccount", cashAccount);
		params.put("cashaccountname", cashAccountName);
		params.put("category", "" + category);
		params.put("num", "" + num);
		params.put("fun", "CashOut");
		params.put("time", "" + time);
		// Signed last, so the signature's input covers every field put above; a field added after
		// this line would not be covered.
		params.put("sign", SignUtil.signParams(params));
		post(url, params, null);
	}

}
