/*
 * Consumes every group click in the system message list by returning true, so the list never runs
 * its default expand or collapse.
 */
package com.lorritix.piano.fragments;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

	final SystemMessageFragment fragment;
	
	GroupClickBlocker(SystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
