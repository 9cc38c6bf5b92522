package com.lorritix.piano.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料(User/ShowUserInfo 的 data)里下单要用的联系信息；没有的一项为 "null"。
 */
public class BasicInfo {

	private String id;
	private String realName;
	private String phone;
	private String other;
	private String address;

	/** data 的文字读成 BasicInfo；读不懂时为 null */
	public static BasicInfo parse(String data) {
		try {
			JSONObject json = new JSONObject(data);
			BasicInfo info = new BasicInfo();
			info.id = json.optString("AccountID", "null");
			info.realName = json.optString("RealName", "null");
			info.phone = json.optString("PhoneNo", "null");
			info.other = json.optString("Other", "null");
			info.address = json.optString("Address", "null");
			return info;
		} catch (JSONException e) {
			return null;
		}
	}

	public String getId() {
		return id;
	}

	public String getRealName() {
		return realName;
	}

	public String getPhone() {
		return phone;
	}

	public String getOther() {
		return other;
	}

	public String getAddress() {
		return address;
	}
}
