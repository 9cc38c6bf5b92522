/*
 * An ExpandableListView with a pull-down header and a load-more footer. HeaderHeightListener
 * records the header's full height on the first layout. Pulled down from the top by more than that
 * height and let go, the list refreshes and calls LoadListener.onRefresh; a tap on the footer, or
 * the list coming to rest on its last row, calls onLoadMore. stopRefresh and stopLoadMore end them.
 */
package com.lorritix.piano.views.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorritix.violinstave.R;

public class XListView extends ExpandableListView implements AbsListView.OnScrollListener {
	View headerView;
	int headerHeight;
	private HeaderBox headerBox;
	private TextView footerView;
	private LoadListener loadListener;
	private float lastY = -1;
	boolean refreshing;
	boolean loadingMore;

	/** Shows only the bottom visibleHeight pixels of the header, which keeps its full height. */
	private static class HeaderBox extends FrameLayout {
		int visibleHeight;

		HeaderBox(Context context, View content) {
			super(context);
			addView(content);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), visibleHeight);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			View content = getChildAt(0);
			content.layout(0, visibleHeight - content.getMeasuredHeight(), r - l, visibleHeight);
		}
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int pad = (int) (getResources().getDisplayMetrics().density * 15);
		TextView header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, pad, 0, pad);
		header.setText(R.string.pull_to_refresh);
		headerView = header;
		headerBox = new HeaderBox(context, header);
		addHeaderView(headerBox, null, false);

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, pad, 0, pad);
		footerView.setText(R.string.footer_more);
		footerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);

		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
		super.setOnScrollListener(this);
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public void stopRefresh() {
		refreshing = false;
		((TextView) headerView).setText(R.string.pull_to_refresh);
		setVisibleHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerView.setText(R.string.footer_more);
	}

	private void startLoadMore() {
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		footerView.setText(R.string.loading);
		if (loadListener != null) {
			loadListener.onLoadMore();
		}
	}

	private void setVisibleHeight(int height) {
		headerBox.visibleHeight = Math.max(0, height);
		headerBox.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getY();
			}
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (headerBox.visibleHeight > 0 || dy > 0)) {
				setVisibleHeight((int) (headerBox.visibleHeight + dy / 1.8f));
				((TextView) headerView).setText(headerBox.visibleHeight > headerHeight
						? R.string.release_to_refresh : R.string.pull_to_refresh);
				setSelection(0);
				return true;
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && headerBox.visibleHeight > 0) {
				if (headerBox.visibleHeight > headerHeight) {
					refreshing = true;
					((TextView) headerView).setText(R.string.refreshing);
					setVisibleHeight(headerHeight);
					if (loadListener != null) {
						loadListener.onRefresh();
					}
				} else {
					setVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 2 && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
