package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.violinstave.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人资料或联系信息一项的编辑界面：一个输入框，打开时弹出键盘；空着不能保存
 */
public abstract class FieldEditActivity extends Activity implements View.OnClickListener {

	protected Context context;
	protected EditText fieldEdit;
	Timer keyboardTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_edit_field);
		((TextView) findViewById(R.id.page_title)).setText(title());
		fieldEdit = (EditText) findViewById(R.id.field_edit);
		fieldEdit.setText(storedValue());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.field_save).setOnClickListener(this);
		keyboardTimer = new Timer();
		keyboardTimer.schedule(keyboardTask(), 300);
	}

	@Override
	protected void onDestroy() {
		keyboardTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		String value = fieldEdit.getText().toString().trim();
		if (v.getId() == R.id.back) {
			finish();
		} else if (value.equals("")) {
			DialogUtil.showToast(context, emptyMessage());
		} else {
			save(value);
		}
	}

	protected abstract int title();

	protected abstract String storedValue();

	protected abstract String emptyMessage();

	/** 个人资料的一项保存到服务器(PersonInfoActivity.saveUserInfo)，回复交给这一项的回调；联系信息的一项存到UserInfoManager */
	protected abstract void save(String value);

	protected abstract TimerTask keyboardTask();
}
