package com.lorritix.piano.chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天账号的本地状态：环信用户名和联系人
 */
public class DemoHXSDKHelper {

	private static final String PREF_USERNAME = "hx_username";

	private SharedPreferences preferences;
	private final Map contactList = new HashMap();

	public void onInit(Context context) {
		preferences = context.getSharedPreferences("hx_chat", Context.MODE_PRIVATE);
	}

	public Map getContactList() {
		return contactList;
	}

	public String getHXId() {
		return preferences == null ? null : preferences.getString(PREF_USERNAME, null);
	}
}
