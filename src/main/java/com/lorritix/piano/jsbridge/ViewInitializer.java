/*
 * Callback taking the same arguments as an AbsListView scroll event.
 */
package com.lorritix.piano.jsbridge;

import android.widget.AbsListView;

public interface ViewInitializer {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
