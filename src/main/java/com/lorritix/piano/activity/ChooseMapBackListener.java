/*
 * Click listener that calls the activity's onBackPressed, so a tap behaves like the back key for
 * ChooseMapPointActivity.
 */
package com.lorritix.piano.activity;

import android.view.View;

class ChooseMapBackListener implements View.OnClickListener {

	final ChooseMapPointActivity activity;

	ChooseMapBackListener(ChooseMapPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.onBackPressed();
	}

}
