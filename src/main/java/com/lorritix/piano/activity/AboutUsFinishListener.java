/*
 * Click listener that closes the given AboutUsActivity by calling its finish method whenever the
 * view it is attached to is clicked.
 */
package com.lorritix.piano.activity;

import android.view.View;

class AboutUsFinishListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsFinishListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
