/*
 * Handles touches on a stave page by treating a short tap as a note selection. A press stores its
 * start point. On release, if the finger moved less than 15 pixels on both axes, it scans the
 * parsed measure events on the pager's current page. For each hit, it writes the play bar's
 * position and height into the shared stave state and moves the bar image there.
 */
package com.lorritix.piano.musicxml;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorritix.piano.musicxml.att.MeasureEvent;

class StavePageTouchListener implements View.OnTouchListener  {
	
	/**
	 * Start point of the last ACTION_DOWN, compared on release to tell a tap from a drag.
	 */
	float x = 0;
	float y = 0;
	final StavePagerAdapter adapter;
	final ImageView playNoteBar;
	 
	 
	StavePageTouchListener(StavePagerAdapter adapter, ImageView playNoteBar) { 
		this.adapter = adapter;
		this.playNoteBar = playNoteBar;
	}
	
	
	@Override
	public boolean onTouch(View view,
			MotionEvent event) {
		boolean result = true;
		// Vertical zoom is recomputed on every event, before any position below uses it.
		this.adapter.stave.zoomH = this.adapter.stave.staveBitmapHeight / Stave.pageHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:
			int touch = this.adapter.stave.mViewPager.getCurrentItem();
			// a short tap selects the touched note and moves the play bar there
			if (Math.abs(x - event.getX()) < 15
					&& Math.abs(y - event.getY()) < 15) {
				for (int i = 0; i < Stave.mXmlParser.getmEvents().size(); i++) {
					MeasureEvent measureEvent = Stave.mXmlParser
							.getmEvents().get(i);
					if (measureEvent.getPageNumber() == touch) {
						// isSelect returns 0 for a miss; y is shifted by marginTop into page
						// coordinates. With no break, the last hit wins.
						float mv = this.adapter.stave.isSelect(measureEvent,
								event.getX(), event.getY()
										- this.adapter.stave.marginTop);
						if (mv != 0
								&& touch == this.adapter.stave.mViewPager
										.getCurrentItem()) {
							this.adapter.stave.playNoteBarX = mv;
							this.adapter.stave.playNoteBarY = measureEvent.getY()
									* this.adapter.stave.zoomH;
							// Height covers eight line spaces plus the scaled staff distance, then
							// vertical zoom.
							this.adapter.stave.playNoteHeight = (8 * Stave.LineSpace + measureEvent
									.getStaffDistance() * Stave.zoom)
									* this.adapter.stave.zoomH;
							playNoteBar.setX(this.adapter.stave.playNoteBarX);
							playNoteBar.setY(this.adapter.stave.playNoteBarY
									- Stave.LineSpace * this.adapter.stave.zoomH * 2
									+  this.adapter.stave.marginTop);
							playNoteBar
									.setRight((int) (Stave.LineSpace
											* this.adapter.stave.zoomH * 2));
							playNoteBar
									.setBottom((int) (this.adapter.stave.playNoteHeight + Stave.LineSpace * 4
											* this.adapter.stave.zoomH));
						}
					}
				}
			}
			// Down and move return true so later events keep arriving; release returns false.
			result = false;
			break;
		}
		return result;
	}
}
