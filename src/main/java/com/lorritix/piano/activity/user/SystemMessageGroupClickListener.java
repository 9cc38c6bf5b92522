/*
 * Returning true from onGroupClick marks every group click as handled, so the ExpandableListView
 * never expands or collapses a group on tap.
 */
package com.lorritix.piano.activity.user;

import android.view.View;
import android.widget.ExpandableListView;

class SystemMessageGroupClickListener implements ExpandableListView.OnGroupClickListener {
   final SystemMessageActivity activity;
	
	SystemMessageGroupClickListener(SystemMessageActivity activity) {
		this.activity=activity;
	}
	@Override
     public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,long id) {
        return true;
    }
}
