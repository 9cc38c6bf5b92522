/*
 * Wraps refreshPinnedHeader as a Runnable so the refresh can be queued instead of run at once.
 */
package com.lorritix.piano.views;

class PinnedSectionRefreshRunnable implements Runnable {
	final PinnedSectionListView pinnedListView;
	
	PinnedSectionRefreshRunnable(PinnedSectionListView pinnedListView)
	{
		this.pinnedListView = pinnedListView;
	}

	public void run() {
		pinnedListView.refreshPinnedHeader();
	}
}
