/*
 * Asks the server for the customer-service chat account and records it locally.
 * requestCustomerService posts a signed form with the stored account id and token and an issend
 * flag. On state "0" the returned account, avatar and nickname are saved as a friend through
 * Login, and the account name is kept in PreferenceStore. Failures do nothing, and parse errors
 * are only printed.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.chat.User;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomerServiceRequest extends NetworkRequest implements
		ResponseCallback {

	public CustomerServiceRequest() {
		this.setCallback(this);
	}

	/**
	 * 申请客服用户请求
	 */
	public void requestCustomerService(boolean isSend) {
		String url = "http://service.example//v1/HX/KF";
		String functionName = "KF";
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		// Sent as the literal text "true" or "false", not as a number.
		String sendParam = isSend ? "true" : "false";
		params.put("hxappname", "tanba");
		params.put("mechineid", PianoApp.getInstance().deviceId);
		params.put("accountid", PreferenceStore.getInstance().getAccountId());
		params.put("token", PreferenceStore.getInstance().getToken());
		params.put("issend", sendParam);
		params.put("fun", functionName);
		params.put("time", "" + time);
		params.put("sign", SignUtil.signParams(params));
		post(url, params, this);
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
	}

	@Override
	public void onSuccess(Object arg0, JSONObject response) {
		try {
			String state = response.getString("state");
			if (state.equals("0")) {
				JSONObject object = response.getJSONObject("data");
				User user = new User(object.getString("Account"));
				user.setAvatar(object.getString("Avatar"));
				user.setNick(object.getString("NickName"));
				user.setHeader("");
				Login.getInstance().saveFriend(user.getUsername(),
						user.getAvatar(), user.getNick());
				// Reads "Account" again from the same object. That read already succeeded above,
				// so the stored service account matches the saved friend's username.
				PreferenceStore.getInstance().setHxService(object.getString("Account"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
