package com.lorritix.piano.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the header letter, city name and header layout views of one city row, so CityListAdapter
 * can rebind a recycled row without finding them again.
 */
class CityViewHolder {

	final CityListAdapter adapter;
	TextView alphaView;
	TextView nameView;
	LinearLayout layout;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
