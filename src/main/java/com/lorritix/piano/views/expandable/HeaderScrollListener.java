/*
 * A scroll listener that is also told when a header view is attached.
 */
package com.lorritix.piano.views.expandable;

import android.view.View;
import android.widget.AbsListView;

public interface HeaderScrollListener extends AbsListView.OnScrollListener {
	public void onHeaderAttach(View v);
}
