/*
 * Background countdown that lowers BindingActivity.countdownSeconds once per second and posts each
 * new value to the activity's handler.
 */
package com.lorritix.piano.activity;

import android.os.Message;

class BindingCountdownRunnable implements java.lang.Runnable {
	BindingCountdownRunnable(BindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Decrementing before sending means a start of 3 posts 2, 1, 0, then -1, so the
			// handler gets both a zero and a negative tick.
			while (activity.countdownSeconds >= 0) {// 设置循环条件
				activity.countdownSeconds--;
				Thread.sleep(1000);// 线程暂停1秒，单位毫秒
				Message message = Message.obtain();// 获取消息
				message.what = activity.countdownMessage;// 消息标识
				message.arg1 = activity.countdownSeconds;// 消息内容存放（剩余秒数）
				activity.handler.sendMessage(message);// 发送消息至Handler
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final BindingActivity activity;
}
