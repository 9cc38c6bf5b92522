package com.lorritix.piano.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import java.util.TimerTask;

/**
 * 修改邮箱
 */
public class EmailEditActivity extends FieldEditActivity {

	EditText emailEdit;
	String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emailEdit = fieldEdit;
	}

	@Override
	protected int title() {
		return R.string.edit_email;
	}

	@Override
	protected String storedValue() {
		return PreferenceStore.getInstance().getEmail();
	}

	@Override
	protected String emptyMessage() {
		return "邮箱不能为空";
	}

	@Override
	protected void save(String value) {
		email = value;
		PersonInfoActivity.saveUserInfo(new EmailEditResponseHandler(this), "email", value);
	}

	@Override
	protected TimerTask keyboardTask() {
		return new EmailEditKeyboardTask(this);
	}
}
