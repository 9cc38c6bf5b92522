/*
 * Links pager events to the auto-advance handler. Dragging sends 2, which the handler answers by
 * dropping the queued advance. Idle, settling and every scroll callback outside a drag queue message 1 after
 * 2000. Each selected page goes out as message 4 so the handler's counter follows manual swipes,
 * and then setImageBackground is called with that page.
 */
package com.lorritix.piano.views;

import android.os.Message;
import android.support.v4.view.ViewPager;

//广告条轮播Banner
class FlashPageChangeListener implements ViewPager.OnPageChangeListener {
	final FlashView flashView;
	private boolean dragging;

	FlashPageChangeListener(FlashView flashView)
	{
		this.flashView = flashView;
	}


	@Override
	public void onPageScrollStateChanged(int state) {
		dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
		switch (state) {
			// 静止没有滚动的状态
			case ViewPager.SCROLL_STATE_IDLE:
				flashView.handler.sendEmptyMessageDelayed(1, 2000); //广告View
				break;
			// 横向翻页状态，1.手势翻页
			case ViewPager.SCROLL_STATE_DRAGGING:
				flashView.handler.sendEmptyMessage(2);
				break;
			// 自动滑向目标页
			case ViewPager.SCROLL_STATE_SETTLING:
				flashView.handler.sendEmptyMessageDelayed(1, 2000);
				break;
		}

	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (!dragging) {
			flashView.handler.sendEmptyMessageDelayed(1, 2000);
		}
	}


	@Override
	public void onPageSelected(int currentIndex) {

		//保持时间不变，只是把当前页变换一下。
		flashView.handler.sendMessage(Message.obtain(flashView.handler, 4, currentIndex, 0));

		flashView.setImageBackground(currentIndex);

	}
}
