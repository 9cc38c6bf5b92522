/*
 * Hooks that let the list query the adapter for an item type at a position and bind a child view.
 * It also lets the list read and store an int state per group.
 */
package com.lorritix.piano.views.expandable;

import android.view.View;

public interface RecordAdapterCallback {
	public int getItemType(int groupPosition, int childPosition);
	public void bindChild(View view, int groupPosition, int childPosition, int state);
	public int getGroupState(int groupPosition);
	public void setGroupState(int groupPosition, int state);

}
