package com.lorritix.piano.activity.map;

import android.os.Handler;
import android.view.View;

import com.lorritix.piano.activity.PhoneCodeActivity;
import com.lorritix.piano.api.PhoneCodeRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import java.util.TimerTask;

/**
 * 联系信息：手机号码，短信验证码验证后存到UserInfoManager
 */
public class PersonPhoneActivity extends PhoneCodeActivity {

	int countdownMessage = 1;
	Handler countdownHandler = new PersonPhoneCountdownHandler(this);

	@Override
	protected int title() {
		return R.string.contact_phone;
	}

	@Override
	protected String storedPhone() {
		return UserInfoManager.getInstance().getPhone();
	}

	@Override
	protected TimerTask keyboardTask() {
		return new PersonPhoneShowKeyboardTask(this);
	}

	@Override
	protected Runnable countdownTask() {
		return new PersonPhoneCountdownRunnable(this);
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
}
