/*
 * A footer click starts loadMore only when the list is not in state 2 and not already loading, so
 * repeated taps start a single load.
 */
package com.lorritix.piano.views;

import android.view.View;

class PullToRefreshFooterClickListener implements View.OnClickListener
{
   final PullToRefreshListView listView;

   PullToRefreshFooterClickListener(PullToRefreshListView listView)
   {
      this.listView = listView;
   }
   public void onClick(View v)
   {
	   if (listView.state != 2 && !listView.isLoadingMore)
		{
		   listView.loadMore();
        }  
   }
}
