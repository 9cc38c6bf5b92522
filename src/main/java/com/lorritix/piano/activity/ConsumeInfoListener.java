/*
 * Handles the "load more" action on the consumption list by firing a paged IoDetailRequest. The
 * request is built from the activity's paging fields and the stored account id and token. Results
 * come back as a message with what = msgWhat on the activity's handler.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.api.IoDetailRequest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.views.OnActionCallback;

class ConsumeInfoListener implements OnActionCallback {
    final ConsumeInfoActivity activity;

    ConsumeInfoListener(ConsumeInfoActivity consumeinfoactivity) {
        super();
        activity = consumeinfoactivity;
    }

    @Override
    public void onAction() {
        // The flags are set before the request is built, so the request and whatever reads them
        // later see the load-more mode. This method does not change pageIndex.
        activity.isLoadMore = true;
        activity.loadType = 2;
        IoDetailRequest ioRequest = new IoDetailRequest(
                activity.context, activity.handler, activity.isLoadMore,
                PreferenceStore.getInstance().getAccountId(), PreferenceStore.getInstance().getToken(),
                activity.pageIndex,
                activity.pageSize, activity.msgWhat);
        ioRequest.requestIoDetail();
    }
}
