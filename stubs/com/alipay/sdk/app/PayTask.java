/*
 * Stand-in for the Alipay SDK's payment (a billing service, can't be had here). The payment screen
 * is Alipay's; here its user does not pay, so pay answers "cancelled" (resultStatus 6001). A test
 * alone may let the user pay (userPays): then, as Alipay's servers do, the stand-in tells the
 * order's notify_url that the trade succeeded, with the order's own sign, and answers 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

	static boolean userPays;

	public PayTask(Activity activity) {
	}

	/** Blocks, as the SDK's does; call it off the main thread. */
	public String pay(String payInfo) {
		if (!userPays) {
			return "resultStatus={6001};memo={操作已经取消。};result={}";
		}
		Map<String, String> order = new HashMap<String, String>();
		for (String pair : payInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
			}
		}
		try {
			HttpURLConnection notify = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
			notify.setDoOutput(true);
			notify.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = notify.getOutputStream()) {
				out.write(("out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8") + "&trade_status=TRADE_SUCCESS"
						+ "&total_fee=" + order.get("total_fee") + "&sign=" + order.get("sign")).getBytes(StandardCharsets.UTF_8));
			}
			if (notify.getResponseCode() != 200) {
				return "resultStatus={4000};memo={系统繁忙，请稍后再试};result={}";
			}
		} catch (Exception e) {
			return "resultStatus={6002};memo={网络连接出错};result={}";
		}
		return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
	}
}
