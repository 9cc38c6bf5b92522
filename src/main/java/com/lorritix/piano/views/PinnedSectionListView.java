/*
 * A ListView whose section rows stay pinned at the top while their section scrolls under them. An
 * adapter marks its section view types through PinnedSectionListAdapter. The pinned copy is the
 * adapter's view of the section row, drawn over the list, and the next section row pushes it up.
 * Scroll events go through PinnedSectionScrollListener (a listener set by the screen still gets
 * them), data changes through PinnedSectionDataObserver, and a new size queues a rebuild.
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

	/** An adapter whose rows of some view types are section rows. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	AbsListView.OnScrollListener onScrollListener;
	PinnedSectionCallback pinnedCallback;
	private final PinnedSectionScrollListener scrollListener = new PinnedSectionScrollListener(this);
	private final PinnedSectionDataObserver dataObserver = new PinnedSectionDataObserver(this);
	private ListAdapter observedAdapter;
	/** The pinned copy of a section row, its position, and how far the next section pushes it up. */
	View pinnedView;
	int pinnedPosition = -1;
	private int pinnedOffset;

	public PinnedSectionListView(Context context) {
		super(context);
		super.setOnScrollListener(scrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(scrollListener);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		clearPinnedHeader();
		super.setAdapter(adapter);
	}

	public static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
	}

	void clearPinnedHeader() {
		pinnedView = null;
		pinnedPosition = -1;
		invalidate();
	}

	/** Pins the section row at sectionPosition over the rows from firstVisibleItem on. */
	void configurePinnedHeader(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
		if (visibleItemCount < 2) {
			clearPinnedHeader();
			return;
		}
		ListAdapter adapter = getAdapter();
		if (pinnedView == null || pinnedPosition != sectionPosition) {
			View view = adapter.getView(sectionPosition, null, this);
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(generateDefaultLayoutParams());
			}
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			pinnedView = view;
			pinnedPosition = sectionPosition;
		}
		// 下一个区块标题把固定标题往上推
		pinnedOffset = 0;
		int last = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
		for (int position = firstVisibleItem + 1; position < last; position++) {
			if (isItemViewTypePinned(adapter, adapter.getItemViewType(position))) {
				View next = getChildAt(position - firstVisibleItem);
				int bottom = getPaddingTop() + pinnedView.getHeight();
				if (next != null && next.getTop() < bottom) {
					pinnedOffset = next.getTop() - bottom;
				}
				break;
			}
		}
		invalidate();
	}

	/** The position of the section row that position belongs to, or -1. */
	int getSectionForPosition(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter == null || position >= adapter.getCount()) {
			return -1;
		}
		for (; position >= 0; position--) {
			if (isItemViewTypePinned(adapter, adapter.getItemViewType(position))) {
				return position;
			}
		}
		return -1;
	}

	void refreshPinnedHeader() {
		clearPinnedHeader();
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter.getCount() > 0 && getChildCount() > 0) {
			int first = getFirstVisiblePosition();
			int section = getSectionForPosition(first);
			if (section > -1) {
				configurePinnedHeader(section, first, getLastVisiblePosition() - first + 1);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new PinnedSectionRefreshRunnable(this));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			drawChild(canvas, pinnedView, getDrawingTime());
			canvas.restore();
		}
	}
}
