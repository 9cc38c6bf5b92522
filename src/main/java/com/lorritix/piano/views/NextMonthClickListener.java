/*
 * Flips the calendar forward one month. The next-direction animations are set before showNext so
 * this flip uses them. afterNextMonth then updates the layout, focusability is cleared, and the
 * optional listener runs last, after the layout has changed.
 */
package com.lorritix.piano.views;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
    final MyCalendarFrameLayout calendarLayout;

    NextMonthClickListener(MyCalendarFrameLayout calendarLayout) {
        this.calendarLayout = calendarLayout;
    }

    public void onClick(View view) {
        calendarLayout.flipper.setInAnimation(calendarLayout.nextInAnimation);
        calendarLayout.flipper.setOutAnimation(calendarLayout.nextOutAnimation);
        calendarLayout.flipper.showNext();
        calendarLayout.afterNextMonth();
        calendarLayout.setFocusable(false);
        if(calendarLayout.nextMonthListener!=null){
        	calendarLayout.nextMonthListener.onComplete();
        }

    }
}
