package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.api.PhoneCodeRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.util.PhoneUtil;
import com.lorritix.violinstave.R;

import java.util.Timer;

/**
 * 修改手机号：短信验证码验证新号码后保存
 */
public class PhoneNumberEditActivity extends Activity implements View.OnClickListener {

	Context context;
	EditText phoneEdit;
	String phoneNumber;
	int countdownWhat = 1;
	int countdownSeconds;
	TextView countdownText;
	View sendCodeButton;
	Handler countdownHandler = new CountdownHandler(this);
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_edit_phone);
		((TextView) findViewById(R.id.page_title)).setText(R.string.edit_phone);
		findViewById(R.id.captcha_placeholder).setVisibility(View.GONE);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		phoneEdit.setText(PreferenceStore.getInstance().getPhoneNumber());
		codeEdit = (EditText) findViewById(R.id.code_edit);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		sendCodeButton = findViewById(R.id.send_code);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.field_save).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		new Timer().schedule(new PhoneKeyboardTask(this), 300);
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		PreferenceStore store = PreferenceStore.getInstance();
		if (v.getId() == R.id.back) {
			finish();
		} else if (!PhoneUtil.isPhoneNumber(phone)) {
			DialogUtil.showToast(context, "请输入正确的手机号");
		} else if (v == sendCodeButton) {
			PhoneCodeRequest request = new PhoneCodeRequest();
			request.setCallback(new SendCodeCallback(this));
			request.requestPhoneCode(store.getAccountId(), store.getToken(), phone, PianoApp.deviceId);
		} else if (codeEdit.getText().toString().trim().equals("")) {
			DialogUtil.showToast(context, "请输入验证码");
		} else {
			phoneNumber = phone;
			PhoneCodeRequest request = new PhoneCodeRequest();
			request.setCallback(new VerifyCodeCallback(this));
			request.checkPhoneCode(phone, codeEdit.getText().toString().trim(), PianoApp.deviceId);
		}
	}

	/**
	 * 验证码已发出：倒计时后才能重新发送
	 */
	void startCountdown() {
		sendCodeButton.setVisibility(View.GONE);
		countdownText.setVisibility(View.VISIBLE);
		countdownSeconds = 60;
		new Thread(new CountdownRunnable(this)).start();
	}

	/**
	 * 新号码验证通过，保存
	 */
	void onCodeVerified() {
		PersonInfoActivity.saveUserInfo(new PhoneNumberSaveCallback(this), "phoneno", phoneNumber);
	}

	@Override
	protected void onDestroy() {
		countdownSeconds = -1;
		super.onDestroy();
	}
}
