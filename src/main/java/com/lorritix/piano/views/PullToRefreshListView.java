/*
 * A ListView with a pull-down header and a load-more footer. Pulled down from its first row by
 * more than the header's height and let go, it refreshes and calls the refresh callback; stopRefresh
 * (or finishLoadMore) closes the header. Header states: 0 release to refresh, 1 pull to refresh,
 * 2 refreshing, 3 done. A tap on the footer, or the list coming to rest on its footer while it
 * offers more, calls the load-more callback. The screen then sets the footer's state:
 * 0 more to load, 1 loading, 3 all loaded, 4 no data. Only state 1 counts as loading more.
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.violinstave.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	int state = 3;
	boolean isLoadingMore = false;
	private int footerState = 0;
	private TextView headerView;
	private TextView footerView;
	private int headerHeight;
	private float startY = -1;
	private OnActionCallback refreshListener;
	private LoadMoreListener loadMoreListener;
	private PullToRefreshFooterClickListener footerClickListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int pad = (int) (getResources().getDisplayMetrics().density * 15);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText(R.string.pull_to_refresh);
		headerView.setPadding(0, pad, 0, pad);
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, pad - headerHeight, 0, pad);
		addHeaderView(headerView, null, false);

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, pad, 0, pad);
		footerClickListener = new PullToRefreshFooterClickListener(this);
		footerView.setOnClickListener(footerClickListener);
		addFooterView(footerView, null, false);
		setFooterState(0);
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnActionCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setLoadMoreAdapter(BaseAdapter adapter) {
		setAdapter(adapter);
	}

	void loadMore() {
		setFooterState(1);
		if (loadMoreListener != null) {
			loadMoreListener.onFinish();
		}
	}

	public void setFooterState(int footerState) {
		this.footerState = footerState;
		isLoadingMore = footerState == 1;
		switch (footerState) {
		case 1:
			footerView.setText(R.string.loading);
			break;
		case 3:
			footerView.setText(R.string.footer_end);
			break;
		case 4:
			footerView.setText(R.string.footer_empty);
			break;
		default:
			footerView.setText(R.string.footer_more);
		}
	}

	public void stopRefresh() {
		changeHeader(3, -headerHeight);
	}

	/** Closes whatever is pending: a refresh, and a load-more still showing as loading. */
	public void finishLoadMore() {
		stopRefresh();
		if (isLoadingMore) {
			setFooterState(0);
		}
	}

	private void changeHeader(int to, int top) {
		state = to;
		headerView.setPadding(0, top + headerView.getPaddingBottom(), 0, headerView.getPaddingBottom());
		switch (to) {
		case 0:
			headerView.setText(R.string.release_to_refresh);
			break;
		case 2:
			headerView.setText(R.string.refreshing);
			break;
		default:
			headerView.setText(R.string.pull_to_refresh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state != 2) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					int pulled = (int) ((ev.getY() - startY) / 2);
					if (pulled > 0) {
						changeHeader(pulled >= headerHeight ? 0 : 1, pulled - headerHeight);
						setSelection(0);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (state == 0) {
					changeHeader(2, 0);
					if (refreshListener != null) {
						refreshListener.onAction();
					}
				} else if (state == 1) {
					stopRefresh();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && footerState == 0 && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			footerClickListener.onClick(footerView);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
