package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.api.BindAccountRequest;
import com.lorritix.piano.api.MailCodeRequest;
import com.lorritix.piano.api.PhoneCodeRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.util.PhoneUtil;
import com.lorritix.violinstave.R;

import org.json.JSONObject;

/**
 * 绑定游客账号：手机号(短信验证码)或邮箱(图片验证码)加密码，游客成为正式账号
 */
public class BindingActivity extends Activity implements View.OnClickListener {

	Context context;
	LoadingDialog loadingDialog = new LoadingDialog();
	int stateMessage = 1;
	int countdownMessage = 2;
	int captchaMessage = 3;
	int countdownSeconds;
	Handler handler = new BindingHandler(this);
	TextView countdownText;
	View resendButton;
	View captchaPlaceholder;
	ImageView captchaImage;
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_binding);
		accountEdit = (EditText) findViewById(R.id.binding_account);
		passwordEdit = (EditText) findViewById(R.id.binding_password);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		resendButton = findViewById(R.id.send_code);
		captchaPlaceholder = findViewById(R.id.captcha_placeholder);
		captchaImage = (ImageView) findViewById(R.id.captcha_image);
		resendButton.setOnClickListener(this);
		findViewById(R.id.binding_submit).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String account = accountEdit.getText().toString().trim();
		boolean phone = PhoneUtil.isPhoneNumber(account);
		if (v.getId() == R.id.back) {
			finish();
		} else if (!phone && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			DialogUtil.showToast(context, "请输入正确的手机号或邮箱");
		} else if (v == resendButton && phone) {
			PhoneCodeRequest request = new PhoneCodeRequest();
			request.setCallback(new ResponseCallback() {
				@Override
				public void onSuccess(Object tag, JSONObject response) {
					handler.obtainMessage(stateMessage, response.toString()).sendToTarget();
				}

				@Override
				public void onFailure(Object tag, int errorCode) {
					handler.obtainMessage(stateMessage, "网络不正常！").sendToTarget();
				}
			});
			PreferenceStore store = PreferenceStore.getInstance();
			request.requestPhoneCode(store.getAccountId(), store.getToken(), account, PianoApp.deviceId);
		} else if (v == resendButton) {
			new MailCodeRequest(context, handler, captchaMessage).requestMailCode();
		} else if (passwordEdit.getText().length() < 6) {
			DialogUtil.showToast(context, "密码至少6位");
		} else if (codeEdit.getText().toString().trim().equals("")) {
			DialogUtil.showToast(context, "请输入验证码");
		} else {
			loadingDialog.show(context);
			BindAccountRequest request = new BindAccountRequest();
			request.setCallback(new BindingCallback(this));
			request.bindAccount(context, passwordEdit.getText().toString(), account, phone ? "1" : "2",
					codeEdit.getText().toString().trim());
		}
	}

	/**
	 * 短信验证码已发出：倒计时后才能重新获取
	 */
	void onRequestSuccess() {
		resendButton.setVisibility(View.GONE);
		countdownText.setVisibility(View.VISIBLE);
		countdownSeconds = 60;
		new Thread(new BindingCountdownRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		countdownSeconds = -1;
		super.onDestroy();
	}
}
