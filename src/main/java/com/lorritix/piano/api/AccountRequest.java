package com.lorritix.piano.api;

import android.os.Handler;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.net2.AccountParser;
import com.lorritix.piano.transfer.DesUtil;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账号登录、第三方登录和注册。登录成功时账号已保存并登录了聊天；回复以消息what交给handler：
 * parsed为true时是登录结果(ContentInfo)，否则是回复的文本；网络失败时为null
 */
public class AccountRequest extends NetworkRequest implements ResponseCallback {
	private Handler handler;
	private int what;
	private boolean parsed;

	public AccountRequest(Handler handler, int what, boolean parsed) {
		this.handler = handler;
		this.what = what;
		this.parsed = parsed;
		setCallback(this);
	}

	public void login(String account, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", encrypt(password));
		send("Login", params);
	}

	/**
	 * type：3 QQ，4 新浪微博，7 微信
	 */
	public void thirdPartyLogin(String openId, String nickName, String type, String avatarUrl) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("openid", openId == null ? "" : openId);
		params.put("nickname", nickName == null ? "" : nickName);
		params.put("logintype", type);
		params.put("avatar", avatarUrl == null ? "" : avatarUrl);
		send("ThirdLogin", params);
	}

	/**
	 * type：1 手机号，2 邮箱；code为本机的图片验证码
	 */
	public void register(String account, String password, String type, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", encrypt(password));
		params.put("logintype", type);
		params.put("code", code);
		send("Register", params);
	}

	private static String encrypt(String password) {
		try {
			return DesUtil.encrypt(password);
		} catch (Exception e) {
			return "";
		}
	}

	private void send(String fun, Map<String, String> params) {
		params.put("fun", fun);
		params.put("mechineid", PianoApp.deviceId);
		params.put("ostype", "Android");
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/Account/" + fun, params, this);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		ContentInfo info = AccountParser.parseLoginResult(response.toString());
		JSONObject data = response.optJSONObject("data");
		// 登录成功（注册后的登录也是）：保存账号，登录聊天
		if (info != null && "0".equals(info.getName()) && data != null) {
			AccountSaver.saveLoginResponse(response);
			Login.getInstance().login(data.optString("HxAccount"), data.optString("HxPwd"));
		}
		handler.obtainMessage(what, parsed ? info : response.toString()).sendToTarget();
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
		handler.obtainMessage(what, null).sendToTarget();
	}
}
