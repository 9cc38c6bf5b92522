/*
 * Posts a signed purchase request for one goods id with a phone number and hands the raw JSON
 * reply, as a string, to the handler with what 40. The constructor stores the values and registers
 * the object as its own callback, and buyGoods builds, signs and posts. A failed request sends
 * nothing to the handler.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuyGoodsRequest2 extends NetworkRequest implements ResponseCallback{
	private String url6;
	private String funName;
	private Context context;
	private Handler handler;
	private String accountId;
	private String token;
	private String goodsId;
	private String telephone;
	public BuyGoodsRequest2(Context context,Handler handler,String accountId,String token,String goodsId,String telephone){
		this.context=context;
		this.handler=handler;
		this.accountId=accountId;
		this.token=token;
		this.goodsId=goodsId;
		this.telephone=telephone;
		
		setCallback(this);
	}
	@Override
	public void onFailure(Object extra, int errorCode) {
	}

	@Override
	public void onSuccess(Object extra, JSONObject response) {
		// Message.obtain takes a pooled Message instead of allocating a new one.
		Message message=Message.obtain();
		message.what=40;
		message.obj=response.toString();
		handler.sendMessage(message);
	}
	public void buyGoods(){
		Map<String, String> param=new HashMap<String, String>();
		// Whole seconds since the epoch, e.g. 12,345 ms gives 12.
		long timestamp =Calendar.getInstance().getTimeInMillis() / 1000;
		url6="http://service.example/v1/Active/BuyGoods";
		funName="BuyGoods";
		
		param.put("accountid", accountId);
		param.put("token", token);
		param.put("goodsid", goodsId);
		param.put("bookid",  "");
		param.put("telphone",  telephone);
		param.put("fun",  funName);
		param.put("time", timestamp+"");
		
		// Computed over all keys above, then added, so the sign does not cover itself.
		String sign = SignUtil.signParams(param);
		param.put("sign", sign);
		
		post(url6, param, this);
	}
}
