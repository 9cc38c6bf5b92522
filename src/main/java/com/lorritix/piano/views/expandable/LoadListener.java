/*
 * Callbacks a list fires to reload its content or to append more.
 */
package com.lorritix.piano.views.expandable;

public interface LoadListener {
	public void onRefresh();//下拉刷新操作

	public void onLoadMore();//加载更多
}
