package com.lorritix.piano.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天账号的本地状态：环信用户名、密码和联系人
 */
public class DemoHXSDKHelper {

	private static final String PREF_USERNAME = "hx_username";
	private static final String PREF_PASSWORD = "hx_password";

	private Context context;
	private SharedPreferences preferences;
	private final Map contactList = new HashMap();

	public void onInit(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("hx_chat", Context.MODE_PRIVATE);
	}

	/**
	 * 本地保存的联系人，按用户名
	 */
	public Map getContactList() {
		contactList.clear();
		contactList.putAll(new UserDao(context).getContactList());
		return contactList;
	}

	public String getHXId() {
		return preferences == null ? null : preferences.getString(PREF_USERNAME, null);
	}

	public void setHXId(String hxId) {
		preferences.edit().putString(PREF_USERNAME, hxId).commit();
	}

	public String getPassword() {
		return preferences == null ? null : preferences.getString(PREF_PASSWORD, null);
	}

	public void setPassword(String password) {
		preferences.edit().putString(PREF_PASSWORD, password).commit();
	}

	/**
	 * 是否已登录聊天服务器
	 */
	public boolean isLogined() {
		return EMChatManager.getInstance().isConnected();
	}

	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		contactList.clear();
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
