/*
 * Scroller that ignores every duration it is asked for and uses its stored value instead, 1500 by
 * default. Every scroll it drives therefore takes the same time.
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

//广告条轮播Banner的滚动器
public class FlashScroller extends Scroller {
	private int duration = 1500; // 滚动时长
	final FlashView flashView;

	public FlashScroller(FlashView flashView, Context context,
						 Interpolator interpolator) {
		super(context, interpolator);
		this.flashView = flashView;
	}

	/**
	 * Set the scroll duration
	 */
	public void setDuration(int duration) {
		// Takes effect on the next startScroll; a scroll already running keeps its duration.
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Ignore received duration, use the one stored
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy,
							int duration) {
		// Ignore received duration, use the one stored
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
