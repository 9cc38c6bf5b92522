package com.lorritix.piano.dialog;

import android.content.Context;
import android.content.Intent;

import com.lorritix.piano.activity.user.LoginActivity;
import com.lorritix.piano.jsbridge.ActionCallback;

/**
 * 登录已失效时的提示：去登录或取消
 */
public class LoginRequest implements ActionCallback {

	private TextAlertDialog dialog;
	private Context context;

	public LoginRequest(Context context) {
		this.context = context;
		dialog = new TextAlertDialog(context, "您的登录已失效，请重新登录", this, "提示", "取消", "登录");
	}

	/** 去登录 */
	@Override
	public void onAction(String result) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	public void show() {
		dialog.show();
	}
}
