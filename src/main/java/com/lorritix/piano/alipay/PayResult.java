package com.lorritix.piano.alipay;

/**
 * 支付宝支付的结果：resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	private final String text;
	private String resultStatus = "";
	private String memo = "";

	public PayResult(String text) {
		this.text = text == null ? "" : text;
	}

	public void parseResult() {
		for (String part : text.split(";")) {
			int open = part.indexOf("={");
			if (open > 0 && part.endsWith("}")) {
				String value = part.substring(open + 2, part.length() - 1);
				if (part.startsWith("resultStatus")) {
					resultStatus = value;
				} else if (part.startsWith("memo")) {
					memo = value;
				}
			}
		}
	}

	/**
	 * 9000成功，8000确认中，6001取消，6002网络出错，其他为失败
	 */
	public String getResultMessage() {
		switch (resultStatus) {
		case "9000":
			return "支付成功";
		case "8000":
			return "支付结果确认中";
		case "6001":
			return "支付已取消";
		case "6002":
			return "网络连接出错";
		default:
			return memo.isEmpty() ? "支付失败" : "支付失败：" + memo;
		}
	}
}
