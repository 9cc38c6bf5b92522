/*
 * Forwards every scroll event to the list's own onScrollListener and then updates the pinned
 * header. A section row sitting exactly at the top padding clears the pinned copy. A moved section
 * row, or any row inside a section, configures the header for that section.
 */
package com.lorritix.piano.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
	final PinnedSectionListView pinnedListView;
	
	PinnedSectionScrollListener(PinnedSectionListView pinnedListView)
	{
		super();
	  this.pinnedListView = pinnedListView;
	}

     public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		 AbsListView.OnScrollListener scrollListener = pinnedListView.onScrollListener;
		 if (scrollListener != null)
			 scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		 ListAdapter adapter = pinnedListView.getAdapter();
		 // With no adapter or no visible rows there is nothing to pin. The getChildAt(0) used
		 // below would also have no child to return.
		 if(adapter == null || visibleItemCount == 0) return; // nothing to do

		 int itemViewType = adapter.getItemViewType(firstVisibleItem);

		 // 是否区块标题
		 boolean isSectionPinned;
		 // Header and footer rows have no view type of their own, so only the callback can say
		 // whether they pin. Without a callback, or for a view that is not a ListView, they don't
		 // pin.
		 if (itemViewType == AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER)
			 isSectionPinned = pinnedListView.pinnedCallback != null && view instanceof ListView && pinnedListView.pinnedCallback.isSectionPinned(firstVisibleItem, (ListView) view);
		 else
			 isSectionPinned = PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem));

		 if (isSectionPinned) {
			 View child = pinnedListView.getChildAt(0);
			if (child.getTop() == pinnedListView.getPaddingTop()) // View to pin is on top
				 pinnedListView.clearPinnedHeader();
			 else// section item moved but has not been pinned yet
				 pinnedListView.configurePinnedHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
		 } else {
			// A section index below 0 means no section covers this row, so the pinned header is
			// cleared.
			int section = pinnedListView.getSectionForPosition(firstVisibleItem);
			if (section > -1) {
				pinnedListView.configurePinnedHeader(section, firstVisibleItem, visibleItemCount);
			} else
				pinnedListView.clearPinnedHeader();
		 }

     }

     public void onScrollStateChanged(AbsListView view, int scrollState) {

        AbsListView.OnScrollListener scrollListener = pinnedListView.onScrollListener;
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);

    }
}
