package com.lorritix.piano.activity;

import com.lorritix.piano.api.IoDetailRequest;
import com.lorritix.piano.views.LoadMoreListener;

class ConsumeInfoLoadMoreListener implements LoadMoreListener {

	final ConsumeInfoActivity activity;

	ConsumeInfoLoadMoreListener(ConsumeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.isRefresh = false;
		activity.loadType = 1;
		// Advance to the next page only when the current page is full
		if (activity.dataList.size() >= 20) {
			activity.pageIndex++;
		}
		new IoDetailRequest(activity.context, activity.handler, activity.isRefresh, activity.getBeginTime(),
				activity.getEndTime(), activity.pageIndex, activity.requestType, activity.msgWhat)
				.requestIoDetail();
	}

}
