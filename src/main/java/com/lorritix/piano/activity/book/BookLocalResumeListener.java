/*
 * Calls the activity's onResume again when the callback reports a result, unless the activity is
 * finishing; the result string is ignored.
 */
package com.lorritix.piano.activity.book;

import com.lorritix.piano.jsbridge.ActionCallback;

class BookLocalResumeListener implements ActionCallback {
    BookLocalResumeListener(BookLocalStaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(String arg0) {
        if(!activity.isFinishing()) {
            activity.onResume();
        }
    }

    final BookLocalStaveActivity activity;
}
