package com.lorritix.piano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.api.MailCodeRequest;
import com.lorritix.piano.api.MailCodeVerifyRequest;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.dialog.TextAlertDialog;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.violinstave.R;

/**
 * 找回密码：填写注册邮箱和图片验证码，新密码发送到邮箱
 */
public class FindPasswordActivity extends Activity implements View.OnClickListener {

	int msgCaptcha = 1;
	int msgStatus = 2;
	int msgReset = 3;
	int msgCountdown = 4;
	int countdownSeconds;
	Handler handler = new FindPasswordHandler(this);
	LoadingDialog loadingDialog = new LoadingDialog();
	View captchaPlaceholder;
	ImageView captchaImage;
	TextView countdownText;
	TextView getCodeText;
	View getCodeButton;
	private EditText emailEdit;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		emailEdit = (EditText) findViewById(R.id.find_email);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		captchaPlaceholder = findViewById(R.id.captcha_placeholder);
		captchaImage = (ImageView) findViewById(R.id.captcha_image);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		getCodeText = (TextView) findViewById(R.id.send_code_text);
		getCodeButton = findViewById(R.id.send_code);
		getCodeButton.setOnClickListener(this);
		findViewById(R.id.find_submit).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v == getCodeButton) {
			new MailCodeRequest(this, handler, msgCaptcha).requestMailCode();
			getCodeButton.setEnabled(false);
			getCodeText.setText("重新获取");
			countdownText.setVisibility(View.VISIBLE);
			countdownSeconds = 60;
			new Thread(new FindPasswordCountdownTask(this)).start();
		} else {
			String email = emailEdit.getText().toString().trim();
			String code = codeEdit.getText().toString().trim();
			if (email.equals("")) {
				DialogUtil.showToast(this, "请输入注册邮箱");
			} else if (code.equals("")) {
				DialogUtil.showToast(this, "请输入验证码");
			} else {
				new MailCodeVerifyRequest(this, handler, msgStatus).verifyMailCode(this, email, code);
			}
		}
	}

	/**
	 * 验证码校验和重置密码的结果
	 */
	void handleStatusResult(ContentInfo result) {
		if (result == null) {
			DialogUtil.showToast(this, "网络不正常");
		} else if (result.getType() == 0) {
			onResetSuccess();
		} else {
			DialogUtil.showToast(this, result.getDescription());
		}
	}

	/**
	 * 新密码已发到邮箱，确认后关闭
	 */
	void onResetSuccess() {
		new TextAlertDialog(this, "新密码已发送到您的邮箱，请查收后登录。", new FindPasswordFinishListener(this), "找回密码",
				"", "").show();
	}

	@Override
	protected void onDestroy() {
		countdownSeconds = -1;
		super.onDestroy();
	}
}
