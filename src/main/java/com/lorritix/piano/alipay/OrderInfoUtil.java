package com.lorritix.piano.alipay;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付宝订单信息：服务器签好名的订单串(key="value"&...)拆成各项，再按原来的顺序拼回付款用的串
 */
public class OrderInfoUtil {

	public static Map<String, String> parseOrderInfo(String orderInfo) {
		Map<String, String> items = new LinkedHashMap<String, String>();
		for (String pair : orderInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				items.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return items;
	}

	public static String buildPayInfo(Map<String, String> items) {
		StringBuilder info = new StringBuilder();
		for (Map.Entry<String, String> item : items.entrySet()) {
			info.append(info.length() == 0 ? "" : "&").append(item.getKey()).append('=').append(item.getValue());
		}
		return info.toString();
	}
}
