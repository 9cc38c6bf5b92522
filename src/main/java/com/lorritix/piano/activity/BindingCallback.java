/*
 * Handles the reply to BindingActivity's binding request. On state "0" it parses the login result
 * and saves the raw response. It then refreshes the user, either by logging in again with the
 * stored Login credentials or by loading user info. Finally it copies token, ordinal and nick name
 * into GlobalData, clears PreferenceStore's user state and closes the activity. Any other state
 * toasts the server message.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.widget.Toast;

import com.lorritix.piano.chat.Login;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.net2.AccountParser;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.api.UserInfoTask;
import com.lorritix.piano.transfer.GlobalData;

import org.json.JSONException;
import org.json.JSONObject;

class BindingCallback implements ResponseCallback {
	BindingCallback(BindingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Network failure toasts the network-error text and ends the loading dialog, just as both
	 * reply outcomes do.
	 */
	@Override
	public void onFailure(Object tag, int errorCode) {
		Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismissLoading();
	}

	@Override
	public void onSuccess(Object tag, final JSONObject jsonObject) {
		try {
			String state = jsonObject.getString("state");
			if (state.equals("0")) {

				ContentInfo contentInfo = AccountParser.parseLoginResult(jsonObject
						.toString());
				String userToken = contentInfo.getLabel();
				String ordinal = contentInfo.getUnit();
				String nickName = contentInfo.getValue();
				Toast.makeText(activity.context, "绑定成功",
						Toast.LENGTH_SHORT).show();
				AccountSaver.saveLoginResponse(jsonObject);

				// A non-empty stored user name allows a repeat credential login; otherwise user
				// info is fetched using the tag and size of the parsed result.
				if (Login.getInstance().getUserName() != null
						&& !"".equals(Login.getInstance().getUserName())) {
					Login.getInstance().login(
							Login.getInstance().getUserName(),
							Login.getInstance().getPassword());

				} else {
					UserInfoTask userInfoTask = new UserInfoTask(
							activity.context, new Handler());
					userInfoTask.execute(contentInfo.getTag(),
							contentInfo.getSize());
				}
				GlobalData.setToken(userToken);
				GlobalData.setTitle(ordinal);
				GlobalData.setName(nickName);
				PreferenceStore.getInstance().clearUserState();
				PreferenceStore.getInstance().setAccountType("");
				activity.finish();
			} else {
				Toast.makeText(activity.context, jsonObject.getString("message"),
						Toast.LENGTH_SHORT).show();
			}
			activity.loadingDialog.dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final BindingActivity activity;
}
