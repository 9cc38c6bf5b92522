/*
 * Stand-in for the QQ SDK's log-in (sign-in service, can't be had here). Where the SDK hands over
 * to the QQ app, login asks QQ's authorize page and its openid address (answered by the backend
 * stand-in) for a token of the user signed in to QQ on this device, and tells the listener:
 * onComplete with a JSON object (ret 0, openid, access_token, expires_in), onCancel when nobody
 * grants it, onError when QQ can't be reached. The app keeps the token and openid here.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.lorritix.standin.signin.Web;
import com.tencent.connect.auth.QQToken;

import java.util.Map;

import org.json.JSONObject;

public class Tencent {

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		String url = "https://graph.qq.com/oauth2.0/authorize?response_type=token&client_id=" + Uri.encode(token.getAppId())
				+ "&redirect_uri=" + Uri.encode("auth://tauth.qq.com/") + "&scope=" + Uri.encode(scope);
		Web.background(() -> {
			Map<String, String> answer = Web.authorize(url);
			String me = answer == null || !answer.containsKey("access_token") ? null
					: Web.get("https://graph.qq.com/oauth2.0/me?access_token=" + Uri.encode(answer.get("access_token")));
			Web.onMain(() -> {
				try {
					if (answer != null && answer.containsKey("error")) {
						listener.onCancel();
					} else if (me == null) {
						listener.onError(new UiError(-1, "QQ can't be reached"));
					} else {
						JSONObject openId = new JSONObject(me.substring(me.indexOf('{'), me.lastIndexOf('}') + 1));
						JSONObject result = new JSONObject();
						result.put("ret", 0);
						result.put("openid", openId.getString("openid"));
						result.put("access_token", answer.get("access_token"));
						result.put("expires_in", answer.get("expires_in"));
						listener.onComplete(result);
					}
				} catch (Exception e) {
					listener.onError(new UiError(-4, me));
				}
			});
		});
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public QQToken getQQToken() {
		return token;
	}
}
