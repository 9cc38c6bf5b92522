/*
 * Forwards the expandable list's refresh and load-more gestures to the activity.
 */
package com.lorritix.piano.activity.comment;

import com.lorritix.piano.views.expandable.LoadListener;

class LoadMoreListener implements LoadListener {
		final MediaExpandableActivity activity;
		LoadMoreListener(MediaExpandableActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onRefresh() {
			// Refresh sets the selected sub-tab's value to 1 and clears loading, so the reply
			// replaces the list rather than appending to it; a tab or state other than 1 or 2 does
			// nothing.
			if (activity.currentTab == 1){
				if (activity.tab1State == 1){
					activity.loading = false;
					activity.tab1First = 1;
					activity.loadPage(activity.tab1First, 1,1);
				} else if (activity.tab1State == 2){
					activity.loading = false;
					activity.tab1Second = 1;
					activity.loadPage(activity.tab1Second, 2,1);
				}
			}else if (activity.currentTab == 2){
				if (activity.tab2State == 1){
					activity.loading = false;
					activity.tab2First = 1;
					activity.loadPage(activity.tab2First, 1,2);
				}else if (activity.tab2State == 2){
					activity.loading = false;
					activity.tab2Second = 1;
					activity.loadPage(activity.tab2Second, 2,2);
				}
			}
		}

		@Override
		public void onLoadMore() {
			activity.loadMore();
		}
	};
