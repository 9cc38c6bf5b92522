/*
 * Click handler that closes CarouselSecondActivity by finishing it.
 */
package com.lorritix.piano.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener
{

	BackClickListener(CarouselSecondActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	
	}
	
	final CarouselSecondActivity activity;
}
