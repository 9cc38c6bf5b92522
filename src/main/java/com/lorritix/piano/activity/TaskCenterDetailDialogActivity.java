package com.lorritix.piano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lorritix.piano.model.TransactionRecord;
import com.lorritix.violinstave.R;

/**
 * 任务说明框（任务模式1）：任务描述和详情
 */
public class TaskCenterDetailDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_detail_dialog);
		TransactionRecord taskInfo = (TransactionRecord) getIntent().getSerializableExtra("taskInfo");
		((TextView) findViewById(R.id.task_title)).setText(taskInfo.getTitle());
		((TextView) findViewById(R.id.task_detail)).setText(taskInfo.getOrderId());
	}
}
