package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以游客身份注册本机的临时账号
 */
public class TempUserRegister extends NetworkRequest implements ResponseCallback {
	private Context context;
	private Handler handler;
	private int loginState;
	private ActionCallback callback;

	public TempUserRegister(Context context, Handler handler, int loginState, ActionCallback callback) {
		this.context = context;
		this.handler = handler;
		this.loginState = loginState;
		this.callback = callback;
		setCallback(this);
	}

	public void registerTempUser(Context context) {
		this.context = context;
		Map<String, String> params = new HashMap<String, String>();
		params.put("fun", "TempUserRegister");
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/Account/TempUserRegister", params, this);
	}

	@Override
	public void onFailure(Object extra, int errorCode) {
		Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object extra, JSONObject response) {
		try {
			if (!"0".equals(response.getString("state"))) {
				Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject data = new JSONObject(response.getString("data"));
			AccountSaver.saveLoginResponse(response);
			PreferenceStore.getInstance().setAccountType("1");
			if (handler != null) {
				handler.sendEmptyMessage(loginState);
			}
			if (callback != null) {
				callback.onAction(data.getString("AccountID"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
