/*
 * Highlights the new-teacher tab by recolouring the adapter's shared buttons and underlines, then
 * posts message 4 to the adapter's Handler. It does not update selectedTab.
 */
package com.lorritix.piano.views.expandable;

import android.view.View;

import com.lorritix.violinstave.R;

class NewTeacherTabClickListener implements View.OnClickListener {
	final PinnedHeaderAdapter adapter;

	NewTeacherTabClickListener(PinnedHeaderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.newTeacherButton.setTextColor(adapter.context.getResources().getColor(R.color.main_red));
		adapter.oldTeacherButton.setTextColor(adapter.context.getResources().getColor(R.color.thin_gray1));
		adapter.divideLineBg.setImageResource(R.drawable.checked_bg);
		adapter.divideLineBg2.setImageResource(R.drawable.underline_bg2);
		adapter.handler.sendEmptyMessage(4);
	}
}
