package com.lorritix.piano.activity;

import android.view.View;

class ChooseMapReadyBackListener implements View.OnClickListener {

	final ChooseMapPointActivity activity;

	ChooseMapReadyBackListener(ChooseMapPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// Only go back once a location has been received
		if (activity.locationReady) {
			activity.onBackPressed();
		}
	}

}
