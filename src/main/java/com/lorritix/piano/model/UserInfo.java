/*
 * Holds the signed-in user's details and builds them from a JSON object. parseUser copies nine
 * keys through the setters and, as a side effect, hands the account name to the shared
 * PreferenceStore instance.
 */
package com.lorritix.piano.model;

import org.json.JSONObject;

import com.lorritix.piano.database.PreferenceStore;

public class UserInfo {

	private String address;
	private String avatar;
	private String nickName;
	private String goldBean;
	private String realName;
	private String phoneNo;
	private String gender;
	private String email;
	private String accountName;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNickName() {
		return nickName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getRealName() {
		return realName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setGoldBean(String goldBean) {
		this.goldBean = goldBean;
	}

	public String getGoldBean() {
		return goldBean;
	}

	public String getEmail() {
		return email;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getGender() {
		return gender;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	
	/**
	 * Every key read below is required. A missing one, or text that is not JSON, returns null
	 * rather than a partial user.
	 */
	public static UserInfo parseUser(String json) {
		UserInfo user = new UserInfo();
		try {
			JSONObject jObject = new JSONObject(json);
			 user.setAccountName(jObject.getString("AccountName"));
			 // Runs right after AccountName is read and before the other keys. The preference
			 // store therefore already holds the new name even if a later key is missing and the
			 // method returns null.
			 PreferenceStore.getInstance().setAccountName(user.getAccountName());			 
			 user.setEmail(jObject.getString("Email"));
			 user.setGender(jObject.getString("Gender"));
			 user.setGoldBean(jObject.getString("GoldBean"));
			 user.setNickName(jObject.getString("NickName"));
			 user.setPhoneNo(jObject.getString("PhoneNo"));
			 user.setRealName(jObject.getString("RealName"));			 
			 user.setAvatar(jObject.getString("UserAvatar"));			 
			 user.setAddress(jObject.getString("Address"));
			 
		} catch (Exception e) {
			user = null;
		}
		return user;
	}
    

}
