package com.lorritix.piano.activity;

import com.lorritix.piano.api.IoDetailRequest;
import com.lorritix.piano.views.OnActionCallback;

class ConsumeInfoListener implements OnActionCallback {
    final ConsumeInfoActivity activity;

    ConsumeInfoListener(ConsumeInfoActivity consumeinfoactivity) {
        super();
        activity = consumeinfoactivity;
    }

    @Override
    public void onAction() {
        activity.isLoadMore = true;
        activity.loadType = 2;
        IoDetailRequest ioRequest = new IoDetailRequest(
                activity.context, activity.listView, activity.isLoadMore,
                activity.getStartDate(), activity.getEndDate(),
                activity.pageIndex,
                activity.pageSize, activity.recordType);
        ioRequest.requestIoDetail();
    }
}
