/*
 * Creates a payment order through the WxpayProcess function and passes the reply text to a Handler
 * under a caller-chosen what code, with null on failure. createWechatPayOrder fills in the amount,
 * the fixed fields and AppConstants.marketId, signs the map and posts it.
 */
package com.lorritix.piano.api;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WechatPayRequest extends NetworkRequest implements ResponseCallback{
	private Handler handler;
	private int messageWhat;
	
	public WechatPayRequest(Handler handler,int messageWhat){
		this.handler=handler;
		this.messageWhat=messageWhat;
		setCallback(this);
	}

	@Override
	public void onSuccess(Object extra, JSONObject response) {
		// Stays null if toString throws, so the handler then gets null just as on failure.
		String responseString=null;
		try {
			responseString=response.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message message=Message.obtain();
		message.what=messageWhat;
		message.obj=responseString;
		handler.sendMessage(message);
		
	}

	@Override
	public void onFailure(Object extra, int errorCode) {
		Message message=Message.obtain();
		message.what=messageWhat;
		message.obj=null;
		handler.sendMessage(message);
	}

	public void createWechatPayOrder(String accountId, String token,int paymoney){
		Map<String, String> param=new HashMap<String, String>();
		long timestamp=Calendar.getInstance().getTimeInMillis() / 1000;
		
		param.put("accountid", accountId);
		param.put("token", token);
		// paymoney is sent as its decimal text, e.g. 100 becomes "100"; amount is always "1" and
		// currency is always "CNY".
		param.put("paymoney", paymoney+"");
		param.put("amount", "1");
		param.put("currency", "CNY");
		param.put("fun", "WxpayProcess");
		param.put("platform",  "3");
		param.put("marketid", AppConstants.marketId);
		param.put("mechineid", PianoApp.deviceId);
		param.put("appname", "violin");
		param.put("time", timestamp +"");
		// Computed over every key above, including marketid and time, then added so it does not
		// cover itself.
		String sign = SignUtil.signParams(param);
		param.put("sign", sign);
		post("http://service.example/v1/ThirdOrder/WxpayProcess", param, this);
	}
}
