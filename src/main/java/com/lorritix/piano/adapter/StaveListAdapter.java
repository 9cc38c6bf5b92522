/*
 * A list adapter that shows one Staff name per row from the list passed to the constructor.
 */
package com.lorritix.piano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorritix.piano.model.Staff;
import com.lorritix.violinstave.R;

import java.util.List;

public class StaveListAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public StaveListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no recycled state
		// carries over between rows.
		View view = LayoutInflater.from(context).inflate(
				R.layout.stave_online_list_item, null);
		TextView titleView = (TextView) view.findViewById(R.id.staveName);
		
		// Every element must be a Staff, or this cast throws ClassCastException.
		Staff staff = (Staff) items.get(position);
		titleView.setText(staff.staffName);
		return view;
	}
}
