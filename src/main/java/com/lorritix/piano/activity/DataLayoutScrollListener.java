/*
 * Global layout listener registered after a successful list response. On every layout pass it
 * forwards the scroll view's current Y offset to updateScrollPosition on the callback's activity.
 */
package com.lorritix.piano.activity;

import android.view.ViewTreeObserver;

class DataLayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MediaListResponseCallback callback;

    DataLayoutScrollListener(MediaListResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        callback.activity
                .updateScrollPosition(callback.activity.scrollView
                        .getScrollY());

    }
}
