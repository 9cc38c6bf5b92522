/*
 * Handles the user-info reply for SinaShareLoginActivity by parsing it into the activity's
 * userInfo; the activity finishes either way.
 */
package com.lorritix.piano.sina;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net2.AccountParser;

/**
 * 登录结果回调
 */
class LoginResultHandler extends Handler {
	final SinaShareLoginActivity activity;

	LoginResultHandler(SinaShareLoginActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Acts only on code 20 with a reply body. If parsing yields null, the stored Weibo token
		// is cleared and a failure toast is shown.
		if (msg.what == 20
				&& msg.obj != null) {
			activity.userInfo = AccountParser
					.parseWeiboToken(msg.obj.toString());
			if (activity.userInfo != null) {
				activity.finish();
			} else {
				PreferenceStore.getInstance().clearSinaToken();
				activity.finish();
				Toast.makeText(PianoApp.getInstance(), "授权失败", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
