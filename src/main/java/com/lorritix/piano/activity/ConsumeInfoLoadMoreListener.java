/*
 * Load-more listener for ConsumeInfoActivity. It marks the load as type 1, not a refresh, and
 * sends an IoDetailRequest with the stored account id, token, page index and page size. The result
 * comes back on the activity's handler under msgWhat.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.api.IoDetailRequest;
import com.lorritix.piano.database.PreferenceStore;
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
		if (activity.dataList.size() >= activity.pageSize && activity.dataList.size() % activity.pageSize == 0) {
			activity.pageIndex++;
		}
		new IoDetailRequest(activity.context, activity.handler, activity.isRefresh, PreferenceStore.getInstance().getAccountId(),
				PreferenceStore.getInstance().getToken(), activity.pageIndex, activity.pageSize, activity.msgWhat)
				.requestIoDetail();
	}

}
