package com.lorritix.piano.activity.map;

import android.os.Bundle;
import android.widget.EditText;

import com.lorritix.piano.activity.FieldEditActivity;
import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.violinstave.R;

import java.util.TimerTask;

/**
 * 联系信息：其他要求，存到UserInfoManager
 */
public class PersonOtherActivity extends FieldEditActivity {

	EditText otherEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		otherEdit = fieldEdit;
	}

	@Override
	protected int title() {
		return R.string.contact_other;
	}

	@Override
	protected String storedValue() {
		return UserInfoManager.getInstance().getOther();
	}

	@Override
	protected String emptyMessage() {
		return "其他要求不能为空";
	}

	@Override
	protected void save(String value) {
		UserInfoManager.getInstance().setOther(value);
		finish();
	}

	@Override
	protected TimerTask keyboardTask() {
		return new PersonOtherShowKeyboardTask(this);
	}
}
