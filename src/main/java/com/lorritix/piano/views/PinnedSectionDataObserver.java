/*
 * Any change or invalidation of the adapter's data rebuilds the pinned header, so it follows the
 * new data.
 */
package com.lorritix.piano.views;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {
	final PinnedSectionListView pinnedListView;
	
	PinnedSectionDataObserver(PinnedSectionListView pinnedListView)
	{
		super();
	  this.pinnedListView = pinnedListView;
	}

    public void onChanged() {
		pinnedListView.refreshPinnedHeader();
    }

    public void onInvalidated() {
		pinnedListView.refreshPinnedHeader();
    }
}
