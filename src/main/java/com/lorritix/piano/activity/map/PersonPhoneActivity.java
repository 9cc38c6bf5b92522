package com.lorritix.piano.activity.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.api.PhoneCodeRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import java.util.Timer;

/**
 * 联系信息：手机号码，短信验证码验证后存到UserInfoManager
 */
public class PersonPhoneActivity extends Activity implements View.OnClickListener {

	Context context;
	EditText phoneEdit;
	TextView countdownText;
	View sendCodeButton;
	int countdownMessage = 1;
	int countdownSeconds;
	Handler countdownHandler = new PersonPhoneCountdownHandler(this);
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_edit_phone);
		((TextView) findViewById(R.id.page_title)).setText(R.string.contact_phone);
		findViewById(R.id.captcha_placeholder).setVisibility(View.GONE);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		phoneEdit.setText(UserInfoManager.getInstance().getPhone());
		codeEdit = (EditText) findViewById(R.id.code_edit);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		sendCodeButton = findViewById(R.id.send_code);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.field_save).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		new Timer().schedule(new PersonPhoneShowKeyboardTask(this), 300);
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		if (v.getId() == R.id.back) {
			finish();
		} else if (v == sendCodeButton) {
			PreferenceStore store = PreferenceStore.getInstance();
			PhoneCodeRequest request = new PhoneCodeRequest();
			request.setCallback(new PersonPhoneSendCodeCallback(this));
			request.requestPhoneCode(store.getAccountId(), store.getToken(), phone, PianoApp.deviceId);
		} else {
			PhoneCodeRequest request = new PhoneCodeRequest();
			request.setCallback(new PersonPhoneBindCallback(this, phone));
			request.checkPhoneCode(phone, codeEdit.getText().toString().trim(), PianoApp.deviceId);
		}
	}

	/** 验证码已发出：倒计时完才能重新发送 */
	void startCountdown() {
		sendCodeButton.setVisibility(View.GONE);
		countdownText.setVisibility(View.VISIBLE);
		countdownSeconds = 60;
		new Thread(new PersonPhoneCountdownRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		countdownSeconds = -1;
		super.onDestroy();
	}
}
