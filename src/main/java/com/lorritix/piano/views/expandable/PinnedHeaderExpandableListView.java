/*
 * An XListView that keeps a pinned header over its top row. When the adapter is a
 * RecordAdapterCallback, it asks getItemType for the group and child at the top: 0 hides the
 * header, 1 shows it at the top, 2 shows it pushed up by the row below. bindChild fills the header
 * for that group. A tap on the shown header collapses or expands its group and records 0 or 1 with
 * setGroupState.
 */
package com.lorritix.piano.views.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;

public class PinnedHeaderExpandableListView extends XListView {
	private View pinnedView;
	private boolean pinnedVisible;
	private int pinnedGroup = -1;
	private RecordAdapterCallback callback;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		pinnedView = view;
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(generateDefaultLayoutParams());
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		callback = adapter instanceof RecordAdapterCallback ? (RecordAdapterCallback) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedView != null) {
			pinnedView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configurePinnedHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		configurePinnedHeader();
	}

	void configurePinnedHeader() {
		pinnedVisible = false;
		if (pinnedView == null || callback == null || getChildCount() == 0) {
			return;
		}
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(packed);
		if (packed == PACKED_POSITION_VALUE_NULL || group < 0) {
			return;
		}
		int child = getPackedPositionChild(packed);
		int width = pinnedView.getMeasuredWidth();
		int height = pinnedView.getMeasuredHeight();
		switch (callback.getItemType(group, child)) {
		case 1:
			callback.bindChild(pinnedView, group, child, 255);
			pinnedView.layout(0, 0, width, height);
			pinnedVisible = true;
			break;
		case 2:
			int bottom = getChildAt(0).getBottom();
			int y = bottom < height ? bottom - height : 0;
			callback.bindChild(pinnedView, group, child, y == 0 ? 255 : 255 * (height + y) / height);
			pinnedView.layout(0, y, width, height + y);
			pinnedVisible = true;
			break;
		}
		pinnedGroup = group;
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return (pinnedVisible && ev.getY() <= pinnedView.getBottom()) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pinnedVisible && ev.getY() <= pinnedView.getBottom()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (isGroupExpanded(pinnedGroup)) {
					collapseGroup(pinnedGroup);
					callback.setGroupState(pinnedGroup, 0);
				} else {
					expandGroup(pinnedGroup);
					callback.setGroupState(pinnedGroup, 1);
				}
				setSelectedGroup(pinnedGroup);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedVisible) {
			drawChild(canvas, pinnedView, getDrawingTime());
		}
	}
}
