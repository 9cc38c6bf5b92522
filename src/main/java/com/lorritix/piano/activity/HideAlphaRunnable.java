/*
 * Runnable that CityIndexListener posts one second after a letter touch to hide the letter overlay
 * again.
 */
package com.lorritix.piano.activity;

import android.view.View;

class HideAlphaRunnable implements Runnable {

	final CityListActivity activity;

	HideAlphaRunnable(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.overlay.setVisibility(View.GONE);
	}

}
