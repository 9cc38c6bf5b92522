package com.lorritix.piano.activity.book;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorritix.piano.adapter.BookResultAdapter;
import com.lorritix.piano.model.HomeData;

/**
 * 搜索结果(BookSearchTask，消息2带HomeData)：有书就列出并提示找到几本，没有就显示无结果
 */
class SearchMusicResultHandler extends Handler {

	final SearchMusicResultActivity activity;

	SearchMusicResultHandler(SearchMusicResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 2 || msg.obj == null) {
			return;
		}
		activity.bookList = ((HomeData) msg.obj).getItems();
		if (activity.bookList.isEmpty()) {
			activity.resultNullLayout.setVisibility(View.VISIBLE);
			activity.tipsView.setVisibility(View.GONE);
			return;
		}
		activity.resultNullLayout.setVisibility(View.GONE);
		activity.tipsView.setText("共找到" + activity.bookList.size() + "本曲谱");
		activity.tipsView.setVisibility(View.VISIBLE);
		activity.resultAdapter = new BookResultAdapter(activity.context, activity.uiHandler, activity.bookList,
				activity.bookListView);
		activity.bookListView.setAdapter(activity.resultAdapter);
	}
}
