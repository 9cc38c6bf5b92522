package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.adapter.CommentListAdapter;
import com.lorritix.piano.api.CommentSearchRequest;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论搜索：输入关键字后按键盘的搜索键，分页显示含关键字的评论，底部可加载下一页
 */
public class SearchCommentActivity extends Activity implements View.OnClickListener {

	Context context;
	String keyword;
	EditText searchInput;
	int pageIndex = 1;
	int pageSize = 10;
	int searchType = 1;
	boolean isLoadingMore;
	CommentSearchRequest searchRequest = new CommentSearchRequest(new SearchCommentHandler(this));
	List resultList;
	List commentList = new ArrayList();
	View emptyView;
	View footerView;
	View footerProgress;
	TextView footerText;
	ListView listView;
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_search_comment);
		findViewById(R.id.back).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.setOnEditorActionListener(new SearchCommentEditorListener(this));
		emptyView = findViewById(R.id.listEmpty);
		listView = (ListView) findViewById(R.id.commentList);
		footerView = getLayoutInflater().inflate(R.layout.list_footer, listView, false);
		footerProgress = footerView.findViewById(R.id.footerProgress);
		footerText = (TextView) footerView.findViewById(R.id.footerText);
		listView.addFooterView(footerView, null, false);
		footerView.setVisibility(View.GONE);
		adapter = new CommentListAdapter(this, commentList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
			}
		});
	}

	/**
	 * 滚到底时，整页的结果之后还有下一页：加载时底部显示进度
	 */
	private void loadMore() {
		if (isLoadingMore || resultList == null || resultList.size() < pageSize) {
			return;
		}
		isLoadingMore = true;
		pageIndex++;
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.loading);
		searchRequest.search(keyword, searchType + "", pageIndex + "", pageSize + "");
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
