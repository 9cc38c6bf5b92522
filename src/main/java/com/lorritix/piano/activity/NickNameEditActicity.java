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
	int title() {
		return R.string.edit_nickname;
	}

	@Override
	String storedValue() {
		return PreferenceStore.getInstance().getUserName();
	}

	@Override
	String emptyMessage() {
		return "昵称不能为空";
	}

	@Override
	void save(String value) {
		PersonInfoActivity.saveUserInfo(new NickNameSaveCallback(this, value), "nickname", value);
	}

	@Override
	TimerTask keyboardTask() {
		return new NickNameKeyboardTask(this);
	}
}
