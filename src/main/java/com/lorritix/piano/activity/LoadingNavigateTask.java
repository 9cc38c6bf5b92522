/*
 * Leaves the loading screen: it starts MainActivity, frees the splash background bitmap and
 * finishes the activity.
 */
package com.lorritix.piano.activity;

import android.content.Intent;

class LoadingNavigateTask implements Runnable {

    final LoadingActivity activity;

    LoadingNavigateTask(LoadingActivity loadingactivity) {
        super();
        activity = loadingactivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        /**
         * 释放背景图片
         */
        if (activity.backgroundDrawable != null) {
            // Detaching the callback before recycle() stops the drawable from asking its old view
            // to redraw a bitmap whose pixels are gone.
            activity.backgroundDrawable.setCallback(null);
            activity.backgroundDrawable.getBitmap().recycle();
        }
        Thread.interrupted();
        // finish() follows right after recycle(), so the recycled background is not drawn again by
        // a live screen.
        activity.finish();

    }

}
