/*
 * Records the list's first visible position in the system message fragment each time the scroll
 * state changes; scroll movement itself is ignored.
 */
package com.lorritix.piano.fragments;

import android.widget.AbsListView;

class SystemMessageScrollListener implements AbsListView.OnScrollListener {

	final SystemMessageFragment fragment;
	
	SystemMessageScrollListener(SystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		fragment.firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
	}

}
