package com.lorritix.piano.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * 我的金豆里的一行：打开它的详情
 */
class GoldRowClickListener implements View.OnClickListener {
	final MyGoldBeanActivity activity;
	final Intent open;

	GoldRowClickListener(MyGoldBeanActivity activity, Intent open) {
		this.activity = activity;
		this.open = open;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(open);
	}
}
