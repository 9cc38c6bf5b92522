/*
 * Highlights the old-teacher tab, the mirror of the new-teacher listener, then posts message 5 to
 * the adapter's Handler. It does not change the adapter's selectedTab.
 */
package com.lorritix.piano.views.expandable;

import android.view.View;

import com.lorritix.violinstave.R;

class OldTeacherTabClickListener implements View.OnClickListener {
	final PinnedHeaderAdapter adapter;

	OldTeacherTabClickListener(PinnedHeaderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.newTeacherButton.setTextColor(adapter.context.getResources().getColor(R.color.thin_gray1));
		adapter.oldTeacherButton.setTextColor(adapter.context.getResources().getColor(R.color.main_red));
		adapter.divideLineBg2.setImageResource(R.drawable.checked_bg);
		adapter.divideLineBg.setImageResource(R.drawable.underline_bg2);
		adapter.handler.sendEmptyMessage(5);
	}
}
