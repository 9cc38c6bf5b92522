/*
 * Receives the SSO result for SinaShareLoginActivity. A valid session stores the token, starts the
 * user-info request and finishes; cancel or an exception shows a toast and finishes.
 */
package com.lorritix.piano.sina;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Oauth2鉴权监听器
 */
class LoginAuthListener implements WeiboAuthListener {

	final SinaShareLoginActivity activity;

	LoginAuthListener(SinaShareLoginActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (activity.accessToken.isSessionValid()) {
			activity.showToken(false);
			activity.requestUserInfo(activity.buildUserInfoUrl(activity.accessToken.getUid(), activity.accessToken
							.getToken()), AppConstants.httpGet,
					20);
			PreferenceStore.getInstance().setSinaToken(activity.accessToken.getToken());
			Toast.makeText(activity,
					R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();

			// Finishes right after the request starts; LoginResultHandler handles the reply later.
			activity.finish();
		} else {
			// An invalid session leaves the activity open. The code from the Bundle, when present,
			// is appended to the failure text.
			String code = values.getString("code");
			String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled,
				Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
