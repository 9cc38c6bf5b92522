/*
 * Drives banner auto-advance with message 1. It holds the FlashView only through a weak reference,
 * and drops messages once the view is gone.
 */
package com.lorritix.piano.views;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

//广告条轮播Banner
class FlashHandler extends Handler {
	private WeakReference flashRef;
	// 轮播当前位置
	private int delayCount = 0;
	protected FlashHandler(WeakReference mRef) {
		flashRef = mRef;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		FlashView paramViewPager = (FlashView) flashRef.get();
		if (paramViewPager == null)
			return;
		// Once delayCount is above 0, any message first removes a queued message 1, so at most one
		// advance stays pending. Message 2 then posts nothing, which pauses the cycle.
		if((paramViewPager.handler.hasMessages(1))&&(delayCount > 0))//立即移除已排队的消息，再重新启动定时
		{
			paramViewPager.handler.removeMessages(1);
		}
		// 继续轮播
		switch (paramMessage.what) {
		case 1:

			// delayCount doubles as the pager item, so each tick moves one page forward. Message 4
			// resets it to the page the user selected.
			delayCount = delayCount + 1;
			paramViewPager.viewPager.setCurrentItem(delayCount);
		     paramViewPager.handler.sendEmptyMessageDelayed(1, 2000);//广告View
			break;
		case 3:
			paramViewPager.handler.sendEmptyMessageDelayed(1, 2000);
			break;
		case 4:
			delayCount = paramMessage.arg1;
			paramViewPager.handler.sendEmptyMessageDelayed(1, 2000);
			break;
		case 2:
		}
	};
}
