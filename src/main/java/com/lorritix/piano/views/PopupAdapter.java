/*
 * Feeds a popup list from a list of HashMaps. Each row inflates a fresh item view and shows the
 * map's "title" value, which must be a CharSequence. Each row also carries a listener that reports
 * the row position to the owning adapter's handler.
 */
package com.lorritix.piano.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorritix.violinstave.R;

import java.util.HashMap;
import java.util.List;

class PopupAdapter extends BaseAdapter {
	private List items;
	final BookSpinnerAdapter owner;

	public PopupAdapter(BookSpinnerAdapter owner, List items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(owner.context);
		View view = inflater.inflate(R.layout.popup_listview_item, null);
		TextView titleView = (TextView) view.findViewById(R.id.text);
		titleView.setText((CharSequence) ((HashMap) items.get(position)).get("title"));
		view.setOnClickListener(new PopupItemClickListener(this, position));
		return view;
	}

}
