/*
 * Click handler that closes CarouselFirstActivity by finishing it.
 */
package com.lorritix.piano.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	CloseClickListener(CarouselFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	final CarouselFirstActivity activity;
}
