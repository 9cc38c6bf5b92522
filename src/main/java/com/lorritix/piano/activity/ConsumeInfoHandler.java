/*
 * Main-thread handler that receives a page of LessonInfo records for ConsumeInfoActivity and
 * merges it into the activity's dataList. It also drives the list's footer state, pull-to-refresh
 * and empty view. A loadType of 1 comes from load more and 2 from refresh. The first record's
 * address field acts as a status. "0" carries data. "1" is handled as no data. Any other value
 * ends the refresh and shows that record's totalCourse text.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.model.LessonInfo;

import java.util.ArrayList;
import java.util.List;

class ConsumeInfoHandler extends Handler {

	final ConsumeInfoActivity activity;

	ConsumeInfoHandler(ConsumeInfoActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message first resets the screen to the list-visible state. The branches below hide
		// the list again when there is nothing to show.
		activity.listView.setVisibility(View.VISIBLE);
		activity.emptyImage.setVisibility(View.GONE);
		activity.emptyText.setVisibility(View.GONE);

		if (msg.what == activity.msgWhat) {
			activity.newList = (List) msg.obj;
			// A null list is treated as a failed request and handled with a network toast.
			if (activity.newList == null) {
				Toast.makeText(activity.context, "网络不正常!", Toast.LENGTH_SHORT).show();
				if (activity.loadType == 2) {
					activity.listView.stopRefresh();
				}
				if (activity.dataList.size() == 0) {
					activity.listView.setFooterState(4);
					activity.listView.setVisibility(View.GONE);
				} else if (activity.dataList.size() != 0 && activity.loadType == 1) {
					activity.listView.setFooterState(0);
				}
			} else if (activity.newList.size() > 0) {
				if (((LessonInfo) activity.newList.get(0)).getAddress()
						.equals("0")) {
					// Load more appends, refresh prepends the new records
					if (activity.loadType == 1) {
						String oldStr = activity.listToString((ArrayList) activity.dataList);
						String newStr = activity.listToString((ArrayList) activity.newList);
						// The new page counts as already loaded when its string form equals, or is
						// contained in, the loaded list's string form. In that case footer state 3
						// is set and nothing is appended.
						if (oldStr.equals(newStr) || oldStr.contains(newStr)) {
							activity.listView.setFooterState(3);
						} else {
							activity.dataList.addAll(activity.newList);
							activity.listView.setFooterState(0);
							activity.adapter.notifyDataSetChanged();
						}
					} else if (activity.loadType == 2) {
						String oldStr = activity.listToString((ArrayList) activity.dataList);
						String newStr = activity.listToString((ArrayList) activity.newList);
						if (oldStr.equals(newStr) || oldStr.contains(newStr)) {
							activity.listView.stopRefresh();
						} else {
							// Refresh puts the new records in front. newList gets dataList
							// appended, then dataList is replaced by the combined list. Example:
							// old [c, d] and new [a, b] become [a, b, c, d].
							activity.newList.addAll(activity.dataList);
							activity.dataList.clear();
							activity.dataList.addAll(activity.newList);
							activity.adapter.notifyDataSetChanged();
							activity.listView.stopRefresh();
						}
					}
				} else if (((LessonInfo) activity.newList.get(0))
						.getAddress().equals("1")) {
					if (activity.loadType == 2) {
						activity.listView.stopRefresh();
					}
					if (activity.dataList.size() == 0) {
						activity.listView.setFooterState(4);
						activity.emptyImage.setVisibility(View.VISIBLE);
						activity.emptyText.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
					} else if (activity.dataList.size() != 0 && activity.loadType == 1) {
						activity.listView.setFooterState(3);
						Toast.makeText(activity.context,
								((LessonInfo) activity.newList.get(0)).getTotalCourse(), Toast.LENGTH_SHORT).show();
					}
				} else {
					// For any other status the refresh is stopped, even during load more, and the
					// first record's totalCourse is shown as the message.
					activity.listView.stopRefresh();
					Toast.makeText(activity.context,
							((LessonInfo) activity.newList.get(0)).getTotalCourse(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
