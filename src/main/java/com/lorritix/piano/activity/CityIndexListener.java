/*
 * Reacts to letter touches on the side index bar of CityListActivity. If the letter starts a
 * section, it scrolls the city list there and shows the letter in the overlay. It then cancels any
 * pending hide and posts a new one-second hide, so the overlay stays up for one second after the
 * last touch.
 */
package com.lorritix.piano.activity;

import android.view.View;

import com.lorritix.piano.views.SideBarListener;

class CityIndexListener implements SideBarListener {

	final CityListActivity activity;

	CityIndexListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateString(String s) {
		if (activity.alphaIndexer.get(s) != null) {
			int position = (Integer) activity.alphaIndexer.get(s);
			activity.cityListView.setSelection(position);
			activity.overlay.setText(activity.sections[position]);
			activity.overlay.setVisibility(View.VISIBLE);
			activity.handler.removeCallbacks(activity.overlayThread);
			activity.handler.postDelayed(activity.overlayThread, 1000);
		}
	}

}
