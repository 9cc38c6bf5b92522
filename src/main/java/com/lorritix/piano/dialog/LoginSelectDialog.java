/*
 * Login choice dialog with close, visitor and account-login controls, each wired to a listener
 * that receives this object. The listeners read context, handler, callback and loginState from its
 * package-visible fields only when clicked. So a callback set with setCallback after construction
 * still reaches the visitor flow, provided it is set before the tap. Only the three-argument
 * constructor sets a handler.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.violinstave.R;

public class LoginSelectDialog {

	Context context;
	Dialog dialog;
	private ImageButton closeButton;
	private LoadingDialog stateHolder ;
	Handler handler;
	ActionCallback callback;
	private TextView visitButton;
	private TextView loginButton;
	/**
	 * Stays 0 with the one-argument constructor, which sends the login button to LoginActivity.
	 */
	int loginState = 0;
	public LoginSelectDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context,R.style.dialog);
		initView();
	}
	/**
	 * loginState为1时，账号登录交给handler(消息2)打开登录界面
	 */
	public LoginSelectDialog(Context context, Handler handler, int loginState) {
		// The views and listeners are built first. Setting handler and loginState afterwards still
		// works, because the listeners read them only at click time.
		this(context);
		this.handler = handler;
		this.loginState = loginState;
	}
	private void initView() {
		dialog.setContentView(R.layout.dialog_loginselect);
		dialog.setCanceledOnTouchOutside(false);
		
		this.stateHolder = new LoadingDialog();
		closeButton = (ImageButton) dialog.findViewById(R.id.close);
		visitButton = (TextView) dialog.findViewById(R.id.visit_typeBtn);
		loginButton = (TextView) dialog.findViewById(R.id.login_btn);
		closeButton.setOnClickListener(new LoginSelectCloseListener(this));
		visitButton.setOnClickListener(new LoginSelectVisitListener(this));
		loginButton.setOnClickListener(new LoginSelectLoginListener(this));
	}
	public void setCallback(ActionCallback callback){
		this.callback = callback;
	}
	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.cancel();
	}
}
