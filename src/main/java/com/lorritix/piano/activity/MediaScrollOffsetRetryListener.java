/*
 * Global layout listener that reads the scroll view's current Y offset on each layout pass and
 * forwards it to the activity's updateScrollPosition.
 */
package com.lorritix.piano.activity;

import android.view.ViewTreeObserver;

class MediaScrollOffsetRetryListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MediaScrollViewActivity activity;

    MediaScrollOffsetRetryListener(MediaScrollViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity
                .updateScrollPosition(activity.scrollView.getScrollY());

    }
}
