/*
 * Holds a signed-in account read from a JSON object by fromJson, which copies nine fields by their
 * server key names; only the id, nickname, avatar and token can be read through getters.
 */
package com.lorritix.piano.model;

import org.json.JSONObject;

public class AccountInfo extends BaseModel{
	
	private String accountId;
	private String accountName;
	private  int loginType;
	private String nickName;
	private String phoneNo;
	private String userAvatar;
	private String GoldBean;
	private String token;
	private String inviteCode;
	
	/**
	 * Missing string keys come back null, not empty, because of the explicit null fallback. A null
	 * json throws inside the try and is swallowed, so the result is an AccountInfo whose string
	 * fields are all null and whose loginType is 0.
	 */
	public static AccountInfo fromJson(JSONObject json){
		AccountInfo info=new AccountInfo();
		try{
			info.accountId=json.optString("AccountID", null);
			info.accountName=json.optString("AccountName", null);
			// optInt gives 0 when LoginType is absent.
			info.loginType=json.optInt("LoginType");
			info.nickName=json.optString("NickName", null);
			info.phoneNo=json.optString("PhoneNo", null);
			info.userAvatar=json.optString("UserAvatar", null);
			info.GoldBean=json.optString("GoldBean", null);
			info.token=json.optString("Token", null);
			info.inviteCode=json.optString("InviteCode", null);
			
		}catch (Exception e) {
		}
		return info;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getToken() {
		return token;
	}

}
