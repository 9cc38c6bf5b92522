/*
 * Stand-in for the Weibo SDK's single sign-on (sign-in service, can't be had here). Where the SDK
 * hands over to the Weibo app, this asks Weibo's authorize page (answered by the backend stand-in)
 * for a token of the user signed in to Weibo on this device, and tells the listener: onComplete
 * with uid, access_token and expires_in, onCancel when nobody grants it, onWeiboException when
 * Weibo can't be reached. The answer comes straight back, so authorizeCallBack has nothing to do.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorritix.standin.signin.Web;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Map;

public class SsoHandler {

	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		String url = "https://api.weibo.com/oauth2/authorize?response_type=token&client_id=" + Uri.encode(authInfo.getAppKey())
				+ "&redirect_uri=" + Uri.encode(authInfo.getRedirectUrl()) + "&scope=" + Uri.encode(authInfo.getScope());
		Web.background(() -> {
			Map<String, String> answer = Web.authorize(url);
			Web.onMain(() -> {
				if (answer == null) {
					listener.onWeiboException(new WeiboException("Weibo can't be reached"));
				} else if (answer.containsKey("error")) {
					listener.onCancel();
				} else {
					Bundle values = new Bundle();
					answer.forEach(values::putString);
					listener.onComplete(values);
				}
			});
		});
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
