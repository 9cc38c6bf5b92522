/*
 * Only the end of an animation is acted on: it calls afterAnimation, so work after a flip waits
 * until the animation has finished. Start and repeat are ignored.
 */
package com.lorritix.piano.views;

import android.view.animation.Animation;

class CalendarAnimationListener implements Animation.AnimationListener {
    final MyCalendarFrameLayout calendarLayout;

    CalendarAnimationListener(MyCalendarFrameLayout calendarLayout) {
        this.calendarLayout = calendarLayout;
    }

    public void onAnimationEnd(Animation animation) {
        calendarLayout.afterAnimation();  
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
