package com.lorritix.piano.dialog;

import android.content.Context;
import android.content.Intent;

import com.lorritix.piano.activity.user.LoginActivity;

/**
 * 登录已失效时的提示：去登录或取消
 */
public class LoginRequest {

	private TextAlertDialog dialog;

	public LoginRequest(Context context) {
		dialog = new TextAlertDialog(context, "您的登录已失效，请重新登录",
				result -> context.startActivity(new Intent(context, LoginActivity.class)), "提示", "取消", "登录");
	}

	public void show() {
		dialog.show();
	}
}
