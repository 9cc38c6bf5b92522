/*
 * Listens for broadcasts with the LoginActivity action and a non-empty code extra. For each one it
 * shows the loading dialog and starts a token request whose reply goes to the activity's handler.
 */
package com.lorritix.piano.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorritix.piano.api.WeixinTokenRequest;

class LoginCodeReceiver extends BroadcastReceiver {
    final LoginActivity activity;
	LoginCodeReceiver(LoginActivity activity) {
		this.activity=activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (intent.getAction().equals("com.lorritix.piano.LoginActivity")) {
				// A missing or empty code is dropped silently, so the dialog only appears when a
				// request really starts.
				if (null != intent.getStringExtra("code")) {
					if (!intent.getStringExtra("code").equals("")) {
						final String code = intent.getStringExtra("code");
						activity.loadingDialog.show();
						WeixinTokenRequest request = new WeixinTokenRequest(activity.context, activity.handler);
						request.requestAccessToken(activity.context, code);
					}
				}
			}
		}
	}
}
