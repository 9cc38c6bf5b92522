/*
 * Asks the server for a caller account linked to the given account id, then saves that account
 * locally as a friend and adds it as a chat contact. addCaller signs and posts the request while a
 * loading dialog is shown. onSuccess dismisses it, handles a state of "0" by reading Account,
 * NickName and Avatar, and otherwise shows the server message. It always ends by sending what 42
 * with the account, which stays empty when none was found or parsing failed, while onFailure only
 * shows a toast.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;
import com.lorritix.piano.dialog.LoadingDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallerAccountRequest extends NetworkRequest implements
		ResponseCallback {

	private String accountId;
	private Handler handler;
	private Context context;
	private LoadingDialog loadingDialog;

	public CallerAccountRequest(Context context, Handler handler, String accountId) {
		this.context = context;
		this.handler = handler;
		this.accountId = accountId;
		this.setCallback(this);
		loadingDialog = new LoadingDialog();
	}

	public void addCaller() {
		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
		Map<String, String> param = new HashMap<String, String>();
		param.put("fun", "BeCallerAccount");
		param.put("token", PreferenceStore.getInstance().getToken());
		param.put("accountid", PreferenceStore.getInstance().getAccountId());
		param.put("mechineid", PianoApp.deviceId);
		// accountId + "" turns a null id into the text "null".
		param.put("oneaccountid", accountId + "");
		param.put("hxappname", "YOUR_HX_APP_NAME");
		param.put("time", timestamp+"");
		String sign = SignUtil.signParams(param);
		param.put("sign", sign);
		loadingDialog.show(context);
		post("http://service.example//v1/HX/BeCallerAccount", param, null);
	}

	@Override
	public void onSuccess(Object extra, JSONObject response) {
		loadingDialog.dismiss();
		String callerAccount = "";
		try {
			JSONObject data;
			String state = response.getString("state");
			if (state.equals("0")) {
				data = response.getJSONObject("data");
				callerAccount = data.getString("Account");
				String nickName = data.getString("NickName");
				String url = data.getString("Avatar");
				// An empty Account skips both the local save and the contact add.
				if (!"".equals(callerAccount)) {
					Login.getInstance().saveFriend(callerAccount, url, nickName);
					// The contact add runs on its own thread, off this callback's thread.
					Thread thread =new Thread(new AddContactTask(this, callerAccount));
					thread.start();
				}
			} else {
				Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(context, "网络解析错误", Toast.LENGTH_SHORT).show();
		}
		Message message = new Message();
		message.what = 42;
		// callerAccount is "" unless a state "0" reply had a readable Account.
		message.obj = callerAccount;
		handler.sendMessage(message);

	}

	@Override
	public void onFailure(Object extra, int errorCode) {
		loadingDialog.dismiss();
		Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();
	}
}
