/*
 * Places a payment order with the server and reports the raw reply to a caller's Handler.
 * requestAlipayOrder builds a signed parameter map and posts it. The reply arrives through the
 * ResponseCallback methods, which wrap it in a Message tagged with the code passed to the
 * constructor.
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

public class AlipayOrderApi extends NetworkRequest implements
		ResponseCallback {

	private Handler handler;

	private int messageWhat;

	/**
	 * The handler receives every reply, and messageWhat lets one handler tell this request apart
	 * from others.
	 */
	public AlipayOrderApi(Handler handler, int messageWhat) {
		this.handler = handler;
		this.messageWhat = messageWhat;
        setCallback(this);
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
		// A failure is reported with the same what code and a null obj, so receivers must test obj
		// for null.
		Message msg = Message.obtain();
		msg.what = messageWhat;
		msg.obj = null;
		this.handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		// On success obj carries the whole response as JSON text, and stays null if converting it
		// throws.
		String result = null;
		try {
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		Message msg = Message.obtain();
		msg.what = messageWhat;
		msg.obj = result;
		this.handler.sendMessage(msg);
	}

	public void requestAlipayOrder(String accountId, String token, int paymoney) {
		Map<String, String> params = new HashMap<String, String>();
		Calendar calendar = Calendar.getInstance();
		// Seconds since the epoch, so 1700000000123 ms becomes 1700000000.
		long time = calendar.getTimeInMillis() / 1000;
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("paymoney", "" + paymoney);
		params.put("amount", "1");
		params.put("currency", "CNY");
		params.put("fun", "Alipay_TakeOrder");
		params.put("platform", "3");
		params.put("marketid", AppConstants.marketId);
		params.put("mechineid", PianoApp.deviceId);
		params.put("appname", "violin");
		params.put("time", time + "");
		// The signature is computed from the parameters already in the map, so it is added after
		// all the others.
		params.put("sign", SignUtil.signParams(params));
		String urlAlipay = "http://api.example/v1/ThirdOrder/Alipay_TakeOrder";
		post(urlAlipay, params, this);

	}

}
