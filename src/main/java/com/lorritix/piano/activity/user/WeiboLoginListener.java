/*
 * Handles Weibo authorization for LoginActivity. A valid token starts the server login and is
 * saved. An invalid one shows the failure text with any returned code. Cancel and exceptions each
 * show a toast.
 */
package com.lorritix.piano.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener {
final LoginActivity activity;
	WeiboLoginListener(LoginActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onCancel() {
		Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onComplete(Bundle values) {
        // The parsed token is stored on the activity before it is validated, so it stays there
        // even when the session is invalid.
        activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
        if (activity.weiboToken.isSessionValid()) {
        	activity.setLoginProgress(false);
        	// The key is built from uid and token and sent by GET. 20 is the same number
        	// LoginHandler's Weibo branch checks, and that branch clears the token saved below if
        	// parsing fails.
        	activity.sendLoginRequest(activity.buildLoginKey(activity.weiboToken.getUid(),activity.weiboToken.getToken() ), AppConstants.httpGet,20);
            PreferenceStore.getInstance().setSinaToken(activity.weiboToken.getToken());
            Toast.makeText(activity,R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
        } else {
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            // The returned code is appended on its own line only when it is present.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

}
