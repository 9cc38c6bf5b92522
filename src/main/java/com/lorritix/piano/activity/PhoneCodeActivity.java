package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.violinstave.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用短信验证码验证手机号的编辑界面：号码和验证码两个输入框，打开时弹出键盘；验证码发出后
 * 倒计时60秒才能重新发送。点击(发送、保存、返回)由各界面处理
 */
public abstract class PhoneCodeActivity extends Activity implements View.OnClickListener {

	public Context context;
	public EditText phoneEdit;
	public EditText codeEdit;
	public TextView countdownText;
	public View sendCodeButton;
	public int countdownSeconds;
	Timer keyboardTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_edit_phone);
		((TextView) findViewById(R.id.page_title)).setText(title());
		findViewById(R.id.captcha_placeholder).setVisibility(View.GONE);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		phoneEdit.setText(storedPhone());
		codeEdit = (EditText) findViewById(R.id.code_edit);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		sendCodeButton = findViewById(R.id.send_code);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.field_save).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		keyboardTimer = new Timer();
		keyboardTimer.schedule(keyboardTask(), 300);
	}

	/**
	 * 验证码已发出：倒计时完才能重新发送
	 */
	public void startCountdown() {
		sendCodeButton.setVisibility(View.GONE);
		countdownText.setVisibility(View.VISIBLE);
		countdownSeconds = 60;
		new Thread(countdownTask()).start();
	}

	@Override
	protected void onDestroy() {
		countdownSeconds = -1;
		keyboardTimer.cancel();
		super.onDestroy();
	}

	protected abstract int title();

	protected abstract String storedPhone();

	protected abstract TimerTask keyboardTask();

	/** 每秒把剩下的秒数发给界面的倒计时handler */
	protected abstract Runnable countdownTask();
}
