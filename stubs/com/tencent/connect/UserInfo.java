/*
 * Stand-in for the QQ SDK's user information (sign-in service, can't be had here): asks QQ's
 * get_user_info address (answered by the backend stand-in) for the logged-in user and hands its
 * JSON object (ret, nickname, figureurl_qq_2) to the listener.
 */
package com.tencent.connect;

import android.content.Context;
import android.net.Uri;

import com.lorritix.standin.signin.Web;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		String url = "https://graph.qq.com/user/get_user_info?access_token=" + Uri.encode(token.getAccessToken())
				+ "&oauth_consumer_key=" + Uri.encode(token.getAppId()) + "&openid=" + Uri.encode(token.getOpenId());
		Web.background(() -> {
			String answer = Web.get(url);
			Web.onMain(() -> {
				try {
					listener.onComplete(new JSONObject(answer));
				} catch (Exception e) {
					listener.onError(new UiError(-1, "QQ can't be reached"));
				}
			});
		});
	}
}
