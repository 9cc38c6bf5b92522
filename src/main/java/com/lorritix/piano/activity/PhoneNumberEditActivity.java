package com.lorritix.piano.activity;

import android.os.Handler;
import android.view.View;

import com.lorritix.piano.api.PhoneCodeRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.util.PhoneUtil;
import com.lorritix.violinstave.R;

import java.util.TimerTask;

/**
 * 修改手机号：短信验证码验证新号码后保存
 */
public class PhoneNumberEditActivity extends PhoneCodeActivity {

	String phoneNumber;
	int countdownWhat = 1;
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	protected int title() {
		return R.string.edit_phone;
	}

	@Override
	protected String storedPhone() {
		return PreferenceStore.getInstance().getPhoneNumber();
	}

	@Override
	protected TimerTask keyboardTask() {
		return new PhoneKeyboardTask(this);
	}

	@Override
	protected Runnable countdownTask() {
		return new CountdownRunnable(this);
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
	 * 新号码验证通过，保存
	 */
	void onCodeVerified() {
		PersonInfoActivity.saveUserInfo(new PhoneNumberSaveCallback(this), "phoneno", phoneNumber);
	}
}
