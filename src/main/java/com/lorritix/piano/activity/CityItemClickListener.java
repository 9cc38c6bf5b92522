/*
 * Row click listener built by CityListAdapter for one list position. It returns that position in
 * an intent extra named position with result code 0, then closes CityListActivity.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.view.View;

class CityItemClickListener implements View.OnClickListener {

	final CityListAdapter adapter;
	final int position;

	CityItemClickListener(CityListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		adapter.activity.setResult(0, intent);
		adapter.activity.finish();
	}

}
