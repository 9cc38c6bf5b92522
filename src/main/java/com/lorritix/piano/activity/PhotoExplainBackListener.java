/*
 * Click listener that passes a tap to the activity's onBackPressed, so the tap behaves like the
 * back key, including any override there.
 */
package com.lorritix.piano.activity;

import android.view.View;

class PhotoExplainBackListener implements View.OnClickListener
{
    final PhotoExplainActivity activity;
    
    PhotoExplainBackListener(final PhotoExplainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
