/*
 * Global layout listener that, after each layout pass, hands the scroll view's current vertical
 * offset to the owning activity's updateScrollPosition.
 */
package com.lorritix.piano.activity;

import android.view.ViewTreeObserver;

class BannerLayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MediaListResponseCallback callback;

    BannerLayoutScrollListener(MediaListResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        callback.activity.updateScrollPosition(
                callback.activity.scrollView.getScrollY());

    }
}
