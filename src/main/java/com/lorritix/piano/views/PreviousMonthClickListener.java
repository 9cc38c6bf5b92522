/*
 * Flips the calendar back one month. The previous-direction animations are set before showPrevious
 * so this flip uses them. afterPreviousMonth then updates the layout, focusability is cleared, and
 * the optional listener runs last.
 */
package com.lorritix.piano.views;

import android.view.View;

class PreviousMonthClickListener implements View.OnClickListener {
    final MyCalendarFrameLayout calendarLayout;

    PreviousMonthClickListener(MyCalendarFrameLayout calendarLayout) {
        this.calendarLayout = calendarLayout;
    }

    public void onClick(View view) {
        calendarLayout.flipper.setInAnimation(calendarLayout.prevInAnimation);
        calendarLayout.flipper.setOutAnimation(calendarLayout.prevOutAnimation);
        calendarLayout.flipper.showPrevious();
        calendarLayout.afterPreviousMonth();
        calendarLayout.setFocusable(false);
        if(calendarLayout.prevMonthListener!=null){
        	calendarLayout.prevMonthListener.onComplete();
        }
    }
}
