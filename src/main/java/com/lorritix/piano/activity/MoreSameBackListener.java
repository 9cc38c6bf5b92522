/*
 * Click listener that closes MoreSameActivity by calling finish on it.
 */
package com.lorritix.piano.activity;

import android.view.View;

class MoreSameBackListener implements View.OnClickListener {
    final MoreSameActivity activity;

    MoreSameBackListener(MoreSameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
