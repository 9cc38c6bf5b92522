/*
 * Click listener that closes MoreUserRecordActivity by calling finish on it.
 */
package com.lorritix.piano.activity;

import android.view.View;

class MoreUserRecordBackListener implements View.OnClickListener {
    final MoreUserRecordActivity activity;

    MoreUserRecordBackListener(MoreUserRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
