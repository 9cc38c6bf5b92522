/*
 * On down, move and up events, asks the touched view's parents not to intercept, so scrolling
 * ancestors don't take the swipe. The touched view must be a ViewGroup. The listener always
 * returns false, so the view's own touch handling still runs.
 */
package com.lorritix.piano.views;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class FlashTouchListener implements View.OnTouchListener {
	final FlashView flashView;

	FlashTouchListener(FlashView flashView)
	{
		this.flashView = flashView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ViewGroup viewgroup;
		PointF pointf;
		PointF pointf1;
		pointf = new PointF();
		pointf1 = new PointF();
		int action = event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			viewgroup = (ViewGroup) v;
			viewgroup.requestDisallowInterceptTouchEvent(true);
			if(pointf1.x == pointf.x && pointf1.y == pointf.y){
			}
			break;
		}
		return false;
	}
}
