/*
 * Global layout listener that passes the scroll view's current vertical offset to the activity's
 * updateScrollPosition after each layout pass.
 */
package com.lorritix.piano.activity;

import android.view.ViewTreeObserver;

class MediaScrollOffsetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MediaScrollViewActivity activity;

    MediaScrollOffsetListener(MediaScrollViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.updateScrollPosition(activity.scrollView.getScrollY());

    }
}
