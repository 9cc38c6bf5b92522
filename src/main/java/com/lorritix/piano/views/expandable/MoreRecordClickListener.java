/*
 * Opens MoreUserRecordActivity for the user behind a tapped head icon. It passes the account name,
 * account id and a file type, and the file type falls back to "1" unless the record's type is "1"
 * or "2". The record list and position are captured when getChildView builds the row.
 */
package com.lorritix.piano.views.expandable;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.MoreUserRecordActivity;
import com.lorritix.piano.model.MediaItem;

import java.util.ArrayList;

class MoreRecordClickListener implements View.OnClickListener {
	final PinnedHeaderAdapter adapter;
	final ArrayList records;
	final int position;

	MoreRecordClickListener(PinnedHeaderAdapter adapter, ArrayList audioList, int childPosition) {
		this.adapter = adapter;
		this.records = audioList;
		this.position = childPosition;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MoreUserRecordActivity.class);
		// getChildView sets this tag to the same child position, so the name and the id both come
		// from one record.
		int tag = (Integer) v.getTag();
		intent.putExtra("AccountName", ((MediaItem) records.get(position)).getAccountName());
		intent.putExtra("AccountID", ((MediaItem) records.get(tag)).getAccountId());
		if(((MediaItem) records.get(position)).getFileType()!=null) {
			if (((MediaItem) records.get(position)).getFileType().equals("1")||((MediaItem) records.get(position)).getFileType().equals("2")) {
				intent.putExtra("filetype", "" + ((MediaItem) records.get(position)).getFileType());
			} else {
				intent.putExtra("filetype", "1");//do as "1"
			}
		} else {
			intent.putExtra("filetype", "1");//do as "1"
		}
		adapter.context.startActivity(intent);
	}
}
