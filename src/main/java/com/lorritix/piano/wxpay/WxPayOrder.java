package com.lorritix.piano.wxpay;

import org.json.JSONObject;

/**
 * 服务器准备好的微信支付订单：state、message和data里付款请求的各项
 */
public class WxPayOrder {

	private String state;
	private String message;
	private JSONObject data = new JSONObject();

	public static WxPayOrder parse(String json) {
		WxPayOrder order = new WxPayOrder();
		try {
			JSONObject reply = new JSONObject(json);
			order.state = reply.getString("state");
			order.message = reply.optString("message");
			JSONObject data = reply.optJSONObject("data");
			if (data != null) {
				order.data = data;
			}
		} catch (Exception e) {
			order.message = "网络不正常";
		}
		return order;
	}

	public String getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}

	public String getOrderNo() {
		return data.optString("orderNo");
	}

	public String getAppId() {
		return data.optString("appId");
	}

	public String getPartnerId() {
		return data.optString("partnerId");
	}

	public String getPrepayId() {
		return data.optString("prepayId");
	}

	public String getNonceStr() {
		return data.optString("nonceStr");
	}

	public String getTimeStamp() {
		return data.optString("timeStamp");
	}

	public String getPackageValue() {
		return data.optString("packageValue");
	}

	public String getSign() {
		return data.optString("sign");
	}
}
