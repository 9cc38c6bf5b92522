package com.lorritix.piano.activity;

import com.lorritix.piano.views.LoadMoreListener;
import com.lorritix.piano.views.OnActionCallback;

/**
 * 我的录音的作品列表：下拉从头刷新，上拉再多要10个，全部加载了就不再要
 */
class MyRecordListListener implements OnActionCallback, LoadMoreListener {
	final MyRecordActivity activity;

	MyRecordListListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.offset = 10;
		activity.load(false);
	}

	@Override
	public void onFinish() {
		if (activity.allLoaded) {
			activity.refreshView.setFooterState(3);
		} else {
			activity.offset += 10;
			activity.load(true);
		}
	}
}
