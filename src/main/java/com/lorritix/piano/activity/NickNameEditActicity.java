package com.lorritix.piano.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import java.util.TimerTask;

/**
 * 修改昵称
 */
public class NickNameEditActicity extends FieldEditActivity {

	EditText nickNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nickNameEdit = fieldEdit;
	}

	@Override
	protected int title() {
		return R.string.edit_nickname;
	}

	@Override
	protected String storedValue() {
		return PreferenceStore.getInstance().getUserName();
	}

	@Override
	protected String emptyMessage() {
		return "昵称不能为空";
	}

	@Override
	protected void save(String value) {
		PersonInfoActivity.saveUserInfo(new NickNameSaveCallback(this, value), "nickname", value);
	}

	@Override
	protected TimerTask keyboardTask() {
		return new NickNameKeyboardTask(this);
	}
}
