/*
 * Keeps the local contact list in line with the server. syncContacts starts a ContactLoadTask
 * thread, which reads the chat SDK's contact usernames and calls uploadFriends, and at the same
 * time requests the customer service account, which is treated as a contact too. uploadFriends
 * posts the names as one comma-joined, signed form. A reply with state "0" is parsed into User
 * objects, stored through UserDao and announced to the handler with an empty message 10101;
 * failures and other states are ignored.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.chat.User;
import com.lorritix.piano.chat.UserDao;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactSync extends NetworkRequest implements ResponseCallback {
	private Context context;
	private Handler handler;

	public ContactSync(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		setCallback(this);
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
	}

	@Override
	public void onSuccess(Object arg0, JSONObject response) {
		try {
			String state = response.getString("state");
			if ("0".equals(state)) {
				JSONArray dataArray = response.getJSONArray("data");
				// Users are saved only after the whole array parses. If any entry lacks Account,
				// Avatar or NickName, getString throws and the catch below swallows it, so nothing
				// is saved and no message is sent.
				List users = new ArrayList();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject userBean = dataArray.getJSONObject(i);

					User user = new User();
					user.setUsername(userBean.getString("Account"));
					user.setAvatar(userBean.getString("Avatar"));
					user.setNick(userBean.getString("NickName"));
					users.add(user);
				}
				UserDao uDao = new UserDao(context);
				uDao.saveContactList(users);

				handler.sendEmptyMessage(10101);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 上传通讯录
	 */
	public void uploadFriends(List friends) {
		// Joins the names with commas, so [a, b, c] becomes "a,b,c"; a null or empty list yields
		// "", which is still posted.
		String mFriendStr = "";
		if (friends != null) {
			for (int i = 0; i < friends.size(); i++) {
				if (i == 0) {
					mFriendStr = (String) friends.get(i);
				} else {
					mFriendStr += "," + (String) friends.get(i);
				}
			}
		}
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		String url = "http://service.example//v1/HX/Friends";
		String functionName = "Friends";
		Map<String, String> params = new HashMap<String, String>();
		params.put("fun", functionName);
		params.put("token", PreferenceStore.getInstance().getToken());
		params.put("accountid", PreferenceStore.getInstance().getAccountId());
		params.put("mechineid", PianoApp.deviceId);
		params.put("accounts", mFriendStr);
		params.put("hxappname", "tanba");
		params.put("time", "" + time);
		params.put("sign", SignUtil.signParams(params));
		post(url, params, null);

	}

	public void syncContacts() {
		new Thread(new ContactLoadTask(this)).start();
		// 客服也是联系人
		new CustomerServiceRequest().requestCustomerService(false);
	}
}
