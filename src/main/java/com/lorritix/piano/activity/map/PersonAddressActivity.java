package com.lorritix.piano.activity.map;

import android.os.Bundle;
import android.widget.EditText;

import com.lorritix.piano.activity.FieldEditActivity;
import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.violinstave.R;

import java.util.TimerTask;

/**
 * 联系信息：上课地址，存到UserInfoManager
 */
public class PersonAddressActivity extends FieldEditActivity {

	EditText addressEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addressEdit = fieldEdit;
	}

	@Override
	protected int title() {
		return R.string.contact_address;
	}

	@Override
	protected String storedValue() {
		return UserInfoManager.getInstance().getAddress();
	}

	@Override
	protected String emptyMessage() {
		return "上课地址不能为空";
	}

	@Override
	protected void save(String value) {
		UserInfoManager.getInstance().setAddress(value);
		finish();
	}

	@Override
	protected TimerTask keyboardTask() {
		return new PersonAddressShowKeyboardTask(this);
	}
}
