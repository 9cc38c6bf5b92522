/*
 * Click listener that finishes NormalQuestionActivity when its view is tapped.
 */
package com.lorritix.piano.activity;

import android.view.View;

class NormalQuestionBackListener implements View.OnClickListener
{
    final NormalQuestionActivity activity;
    
    NormalQuestionBackListener(final NormalQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
