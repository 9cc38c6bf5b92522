/*
 * Closes the comment screen when its view is clicked, by finishing the activity given at
 * construction.
 */
package com.lorritix.piano.activity;

import android.view.View;

class MoresCommentBackListener implements View.OnClickListener {
    final MoresCommentActivity activity;

    MoresCommentBackListener(MoresCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ending the activity returns the user to the previous screen in its task.
        activity.finish();
    }
}
