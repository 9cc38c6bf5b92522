package com.lorritix.piano.activity.map;

import android.os.Bundle;
import android.widget.EditText;

import com.lorritix.piano.activity.FieldEditActivity;
import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.violinstave.R;

import java.util.TimerTask;

/**
 * 联系信息：真实姓名，存到UserInfoManager
 */
public class PersonRealNameActivity extends FieldEditActivity {

	EditText realNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realNameEdit = fieldEdit;
	}

	@Override
	protected int title() {
		return R.string.contact_realname;
	}

	@Override
	protected String storedValue() {
		return UserInfoManager.getInstance().getRealName();
	}

	@Override
	protected String emptyMessage() {
		return "真实姓名不能为空";
	}

	@Override
	protected void save(String value) {
		UserInfoManager.getInstance().setRealName(value);
		finish();
	}

	@Override
	protected TimerTask keyboardTask() {
		return new PersonRealNameShowKeyboardTask(this);
	}
}
