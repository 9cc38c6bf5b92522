/*
 * When the Timer fires, shows the soft keyboard for OrderFormActivity's quantity field; setupInput
 * schedules it half a second after the activity is set up.
 */
package com.lorritix.piano.pay.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * activity设置完成0.5秒后显示输入法
 */
class ShowInputTask extends TimerTask {

	final OrderFormActivity activity;

	ShowInputTask(OrderFormActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.orderNumEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.orderNumEdit, 0);
	}
}
