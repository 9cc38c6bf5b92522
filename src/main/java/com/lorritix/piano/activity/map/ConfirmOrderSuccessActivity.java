package com.lorritix.piano.activity.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorritix.violinstave.R;

import java.util.ArrayList;

/**
 * 购买课程成功：extra "result" 为 [老师账号, 头像, 最低价, 最高价, 老师名, 订单号, 授课方式, 数量, 单价, 留言, 线下授课]
 */
public class ConfirmOrderSuccessActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_success);
		((TextView) findViewById(R.id.page_title)).setText(R.string.order_success);
		ArrayList<String> result = getIntent().getStringArrayListExtra("result");
		((TextView) findViewById(R.id.order_result_txt)).setText(getString(R.string.order_result, result.get(5),
				result.get(4), result.get(8), result.get(7), result.get(9)));
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.order_done_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
