package com.lorritix.piano.api;

import android.os.Handler;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 金豆商城的商品和自己的兑换订单：回复的文本以消息what交给handler(AccountParser.parseGoodsList、
 * parseOrderList)，失败时为null
 */
public class GoodsRequest extends NetworkRequest implements ResponseCallback {
	private Handler handler;
	private int what;

	public GoodsRequest(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
		setCallback(this);
	}

	public void listGoods() {
		send("http://service.example/v1/Active/GoodsList", "GoodsList", new HashMap<String, String>());
	}

	public void listOrders() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountid", PreferenceStore.getInstance().getAccountId());
		params.put("token", PreferenceStore.getInstance().getToken());
		params.put("type", "1");
		send("http://service.example/v1/GB/OrderList", "OrderList", params);
	}

	private void send(String url, String fun, Map<String, String> params) {
		params.put("fun", fun);
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post(url, params, this);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		handler.obtainMessage(what, response.toString()).sendToTarget();
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
		handler.obtainMessage(what, null).sendToTarget();
	}
}
