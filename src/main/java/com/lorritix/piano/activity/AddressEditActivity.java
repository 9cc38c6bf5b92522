package com.lorritix.piano.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import java.util.TimerTask;

/**
 * 修改地址
 */
public class AddressEditActivity extends FieldEditActivity {

	EditText addressEdit;
	String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addressEdit = fieldEdit;
	}

	@Override
	protected int title() {
		return R.string.edit_address;
	}

	@Override
	protected String storedValue() {
		return PreferenceStore.getInstance().getAddress();
	}

	@Override
	protected String emptyMessage() {
		return "地址不能为空";
	}

	@Override
	protected void save(String value) {
		address = value;
		PersonInfoActivity.saveUserInfo(new AddressEditCallback(this), "address", value);
	}

	@Override
	protected TimerTask keyboardTask() {
		return new AddressEditKeyboardTask(this);
	}
}
