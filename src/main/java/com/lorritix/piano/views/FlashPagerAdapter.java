/*
 * Presents the banner views as an endless pager. With more than one item the count is
 * Integer.MAX_VALUE and positions wrap onto viewList. Each view is detached from any old parent
 * before being added, and destroyItem leaves views in place. instantiateItem also writes
 * flashView.currentIndex.
 */
package com.lorritix.piano.views;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;

//广告条轮播Banner
class FlashPagerAdapter extends PagerAdapter {
	final FlashView flashView;

	FlashPagerAdapter(FlashView flashView)
	{
		this.flashView = flashView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public int getCount() {
		return flashView.items.size() > 1 ? Integer.MAX_VALUE : 1;
	}


	@Override
	public Object instantiateItem(View container, int pagerPosition) {

		int position = pagerPosition % flashView.viewList.size();
		// Example with 5 views: pager position 12 maps to 2. In alternate mode, even indexes give
		// 0 and odd ones give 1, so 2 becomes 0.
		int mPosition = position < 0? position + flashView.viewList.size() : position;
		if(flashView.isAlternate){//交替模式下只在两页间取索引
			flashView.currentIndex = mPosition % 2 == 0? 0 : 1;
		} else {
			flashView.currentIndex = mPosition;
		}
		final int index = flashView.currentIndex;
		View view = (View) flashView.viewList.get(mPosition);
		view.setTag(mPosition);

		view.setOnClickListener(new FlashPageClickListener(this, index));

		ViewParent parent = view.getParent();
		if (parent != null) {
			((ViewPager) parent).removeView(view);
		}
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
