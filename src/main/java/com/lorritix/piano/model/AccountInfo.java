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
	
	public static AccountInfo fromJson(JSONObject json){
		AccountInfo info=new AccountInfo();
		try{
			info.accountId=json.getString("AccountID");
			info.accountName=json.getString("AccountName");
			info.loginType=json.getInt("LoginType");
			info.nickName=json.getString("NickName");
			info.phoneNo=json.getString("PhoneNo");
			info.userAvatar=json.getString("UserAvatar");
			info.GoldBean=json.getString("GoldBean");
			info.token=json.getString("Token");
			info.inviteCode=json.getString("InviteCode");
			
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
