package com.lorritix.piano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.api.AccountRequest;
import com.lorritix.piano.api.MailCodeRequest;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.util.PhoneUtil;
import com.lorritix.violinstave.R;

/**
 * 注册：手机号或邮箱、密码和图片验证码；注册成功后即登录
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	int registerWhat = 4;
	int countdownWhat = 5;
	int captchaWhat = 8;
	int countdown;
	Handler handler = new RegisterHandler(this);
	ContentInfo account;
	TextView countdownText;
	TextView sendCodeText;
	View sendCodeButton;
	View captchaPlaceholder;
	ImageView captchaImage;
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		accountEdit = (EditText) findViewById(R.id.register_account);
		passwordEdit = (EditText) findViewById(R.id.register_password);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		sendCodeText = (TextView) findViewById(R.id.send_code_text);
		sendCodeButton = findViewById(R.id.send_code);
		captchaPlaceholder = findViewById(R.id.captcha_placeholder);
		captchaImage = (ImageView) findViewById(R.id.captcha_image);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.register_submit).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v == sendCodeButton) {
			new MailCodeRequest(this, handler, captchaWhat).requestMailCode();
			sendCodeButton.setEnabled(false);
			sendCodeText.setText("重新获取");
			countdownText.setVisibility(View.VISIBLE);
			countdown = 60;
			new Thread(new RegisterCountdownRunnable(this)).start();
		} else {
			String name = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			String code = codeEdit.getText().toString().trim();
			boolean phone = PhoneUtil.isPhoneNumber(name);
			if (!phone && !name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				DialogUtil.showToast(this, "请输入正确的手机号或邮箱");
			} else if (password.length() < 6) {
				DialogUtil.showToast(this, "密码至少6位");
			} else if (code.equals("")) {
				DialogUtil.showToast(this, "请输入验证码");
			} else {
				new AccountRequest(handler, registerWhat, false).register(name, password, phone ? "1" : "2", code);
			}
		}
	}

	/**
	 * 注册成功，用新账号登录(回复为消息6)
	 */
	void onRegisterSuccess() {
		new AccountRequest(handler, 6, false).login(accountEdit.getText().toString().trim(), passwordEdit.getText().toString());
	}

	void onAccountReceived(RegisterActivity activity, ContentInfo account) {
		if (account != null && "0".equals(account.getName())) {
			activity.setResult(RESULT_OK);
			activity.finish();
		} else if (account != null) {
			DialogUtil.showToast(activity, account.getDescription());
		}
	}

	@Override
	protected void onDestroy() {
		countdown = -1;
		super.onDestroy();
	}
}
