/*
 * Runs the Alipay SDK's PayTask off the main thread and posts the result string to the given
 * handler, tagged with the activity's Alipay result code.
 */
package com.lorritix.piano.pay.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 发起支付宝支付
 */
class AlipayRunnable implements Runnable {
	final OrderFormActivity activity;
	private Activity payActivity;	
	private String payInfo = null;
	private Handler handler = null;
	/**
	 * 初始化数据
	 * @param payActivity
	 * @param payInfo
	 * @param handler
	 */
	public AlipayRunnable(OrderFormActivity activity, Activity payActivity, String payInfo, Handler handler) {
		this.activity=activity;
		this.payInfo = null;
		this.handler = null;
		this.payActivity=null;
		this.payInfo = payInfo;
		this.handler = handler;
		this.payActivity = payActivity;
	}
	
	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask payTask = new PayTask(payActivity);
		// 调用支付接口，获取支付结果
		String result = payTask.pay(payInfo);
		// obtainMessage binds the message to this handler, so sendMessage delivers it to
		// PayResultHandler on the main thread.
		Message msg = handler.obtainMessage();
		msg.what = activity.alipayResultWhat;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
