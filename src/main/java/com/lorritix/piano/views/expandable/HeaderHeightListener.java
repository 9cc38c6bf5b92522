/*
 * Records the header view's measured height into the list's headerHeight field on the first global
 * layout. It then unregisters itself so later layouts leave the value alone.
 */
package com.lorritix.piano.views.expandable;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	HeaderHeightListener(XListView listView) {
		this.listView = listView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// 移除layout变化的监听，否则每次layout，都会触发这个方法，
	    // 不只是第一次
	    {
	        // 获取头部视图的高度
		((XListView)listView).headerHeight = ((XListView)listView).headerView.getHeight();
	    }
	    // This runs after the height is read, so it fires exactly once per registration.
	    this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
