package com.lorritix.piano.activity.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorritix.violinstave.R;

/**
 * 找老师的需求已提交
 */
public class FindTeacherSuccessActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_page);
		((TextView) findViewById(R.id.page_title)).setText(R.string.find_teacher_done);
		((TextView) findViewById(R.id.page_text)).setText(R.string.find_teacher_done_text);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
