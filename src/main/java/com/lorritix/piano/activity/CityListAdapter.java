/*
 * List adapter that shows City objects for CityListActivity in the order given. A letter header
 * appears above the first city of each run of equal firstLetter values. The constructor also fills
 * the activity's alphaIndexer (letter to first position) and sections (the letter at each section
 * start, null elsewhere), which CityIndexListener uses to jump to a letter. A letter that appears
 * again later overwrites its earlier position, so the list should already be grouped by letter.
 */
package com.lorritix.piano.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritix.piano.model.City;
import com.lorritix.violinstave.R;

import java.util.HashMap;
import java.util.List;

class CityListAdapter extends BaseAdapter {

	final CityListActivity activity;
	private LayoutInflater inflater;
	private List cities;

	public CityListAdapter(CityListActivity activity, Context context, List cities) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
		activity.alphaIndexer = new HashMap();
		activity.sections = new String[cities.size()];
		// Remember the first position of each letter section
		for (int i = 0; i < cities.size(); i++) {
			String tag = ((City) cities.get(i)).firstLetter;
			// Example: for cities with letters A, A, B, positions 0 and 2 open sections. This
			// gives alphaIndexer {A=0, B=2} and sections [A, null, B].
			String tag1 = "";
			if (i - 1 >= 0) {
				tag1 = ((City) cities.get(i - 1)).firstLetter;
			}
			if (!tag1.equals(tag)) {
				tag = ((City) cities.get(i)).firstLetter;
				activity.alphaIndexer.put(tag, i);
				activity.sections[i] = tag;
			}
		}
	}

	public int getCount() {
		return cities.size();
	}

	public Object getItem(int position) {
		return cities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder;
		// Rows are recycled. A new row is inflated and its views are cached in a CityViewHolder
		// tag only when convertView is null; otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item, null);
			viewHolder = new CityViewHolder(this);
			viewHolder.alphaView = (TextView) convertView
					.findViewById(R.id.alpha);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(((City) cities.get(position)).cityName);
		String tag = ((City) cities.get(position)).firstLetter;
		String tag1 = "";
		if (position - 1 >= 0) {
			tag1 = ((City) cities.get(position - 1)).firstLetter;
		}
		// Each row applies the same header rule as the constructor. Both the visible and the gone
		// states are set every time, because a recycled row may still carry the other state.
		if (!tag1.equals(tag)) {
			viewHolder.alphaView.setVisibility(View.VISIBLE);
			viewHolder.layout.setVisibility(View.VISIBLE);
			viewHolder.alphaView.setText(tag);
		} else {
			viewHolder.layout.setVisibility(View.GONE);
			viewHolder.alphaView.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind, so a recycled row reports its current position
		// and not the one it was first built for.
		convertView.setOnClickListener(new CityItemClickListener(this, position));
		return convertView;
	}

}
