/*
 * Remembers the message list's scroll position: on every scroll-state change, the first visible
 * position is copied into the activity's firstVisible field, and onScroll does nothing.
 */
package com.lorritix.piano.activity.user;

import android.widget.AbsListView;

class SystemMessageScrollListener implements AbsListView.OnScrollListener {
   final SystemMessageActivity activity;
	SystemMessageScrollListener(SystemMessageActivity activity) {
		this.activity=activity;
	}
	@Override
     public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
     }

     @Override
     public void onScrollStateChanged(AbsListView view, int scrollState) {
         activity.firstVisible = activity.messageList.getFirstVisiblePosition();
     }
}
