/*
 * Callbacks for a refresh and for a load-more on the given layout.
 */
package com.lorritix.piano.views;

public interface PullRefreshListener {
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
