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

/**
 * 本地书的曲目列表：曲名和作者
 */
public class LocalStaffAdapter extends BaseAdapter {
	private Context context;
	private List staffList;

	public LocalStaffAdapter(Context context, List staffList) {
		this.context = context;
		this.staffList = staffList;
	}

	@Override
	public int getCount() {
		return staffList.size();
	}

	@Override
	public Object getItem(int position) {
		return staffList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.local_staff_item, parent, false);
		}
		Staff staff = (Staff) staffList.get(position);
		((TextView) view.findViewById(R.id.staffName)).setText(staff.staffName);
		((TextView) view.findViewById(R.id.staffAuthor)).setText(staff.staffAuthor);
		return view;
	}
}
