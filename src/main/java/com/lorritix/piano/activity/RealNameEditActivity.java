package com.lorritix.piano.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import java.util.TimerTask;

/**
 * 修改真实姓名
 */
public class RealNameEditActivity extends FieldEditActivity {

	EditText realNameEdit;
	String realName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realNameEdit = fieldEdit;
	}

	@Override
	protected int title() {
		return R.string.edit_realname;
	}

	@Override
	protected String storedValue() {
		return PreferenceStore.getInstance().getRealName();
	}

	@Override
	protected String emptyMessage() {
		return "真实姓名不能为空";
	}

	@Override
	protected void save(String value) {
		realName = value;
		PersonInfoActivity.saveUserInfo(new RealNameSaveCallback(this), "realname", value);
	}

	@Override
	protected TimerTask keyboardTask() {
		return new RealNameKeyboardTask(this);
	}
}
