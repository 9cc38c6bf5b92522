/*
 * Handler that, on message 0, empties the activity's comment list and requests the first page of
 * comments for the current record, using the stored token and the activity's page size. Other
 * messages are ignored.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.database.PreferenceStore;

class MoresCommentHandler extends Handler {
    final MoresCommentActivity activity;

    MoresCommentHandler(MoresCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.commentList.clear();
            activity.commentRequest.requestComments(
                    PreferenceStore.getInstance().getToken(),
                    1, activity.pageSize, activity.recordId);
        }

    }
}
