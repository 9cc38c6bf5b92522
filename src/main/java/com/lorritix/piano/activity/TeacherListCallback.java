/*
 * Turns a teacher-list response into TextBean rows added to activity.teacherList, then refreshes
 * teacherAdapter and sets the teacherListView load state. Both callbacks first stop the loading
 * dialog and call finishLoadMore, so the spinner ends whatever the outcome. On success, state "0"
 * adds rows and decides whether more pages exist, and state "1" shows the server message;
 * onFailure only picks a load state and shows a toast.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.model.TextBean;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeacherListCallback implements ResponseCallback {
	final TeacherSelectActivity activity;

	TeacherListCallback(TeacherSelectActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Uses load state 3 if earlier pages already filled the list and 4 if it is empty, then shows
	 * a "network abnormal" toast.
	 */
	@Override
	public void onFailure(Object arg0, int arg1) {
		activity.loadingDialog.stopLoading();
		activity.teacherListView.finishLoadMore();
		if (activity.teacherList.size() > 0) {
			activity.teacherListView.setFooterState(3);
		} else {
			activity.teacherListView.setFooterState(4);
		}
		Toast.makeText(activity.context, "网络不正常",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object arg0, JSONObject data) {
		activity.loadingDialog.stopLoading();
		activity.teacherListView.finishLoadMore();
		try {
			if (data.getString("state").equals("0")) {
				JSONArray jsonArray = data.getJSONArray("data");
				// Every getString throws JSONException on a missing key, which ends the loop;
				// beans added before that stay in teacherList, and the catch block refreshes the adapter.
				for (int i = 0; i < jsonArray.length(); i++) {
					TextBean bean = new TextBean();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Server keys go into generic TextBean slots that do not match their names,
					// for example Longitude into imageUrl, Latitude into linkUrl, HasVedio into
					// date and AccountID into summary, so code that reads these beans must follow
					// this mapping.
					bean.setId(jsonObject.getString("TeacherID"));
					bean.setTitle(jsonObject.getString("TeacherName"));
					bean.setCode(jsonObject.getString("Gender"));

					bean.setType(jsonObject.getString("Age"));
					bean.setStatus(jsonObject.getString("Experience"));
					bean.setRemark(jsonObject.getString("TeachObject"));
					bean.setSubtitle(jsonObject.getString("AvatarCover"));
					bean.setExtra1(jsonObject.getString("DistrictCode"));
					bean.setExtra2(jsonObject.getString("District"));

					bean.setExtra3(jsonObject.getString("Address"));
					bean.setImageUrl(jsonObject.getString("Longitude"));
					bean.setLinkUrl(jsonObject.getString("Latitude"));
					bean.setExtra4(jsonObject.getString("MinPrice"));
					bean.setExtra5(jsonObject.getString("MaxPrice"));
					bean.setExtra6(jsonObject.getString("Remark"));
					bean.setExtra7(jsonObject.getString("Creator"));

					bean.setExtra8(jsonObject.getString("IsCanOrder"));
					bean.setAuthor(jsonObject.getString("IsAuth"));
					bean.setExtra9(jsonObject.getString("TeachWay"));
					bean.setExtra10(jsonObject.getString("GraduatedFrom"));
					bean.setDate(jsonObject.getString("HasVedio"));
					bean.setSummary(jsonObject.getString("AccountID"));
					bean.setExtra11(jsonObject.getString("Permission"));

					activity.teacherList.add(bean);
				}
				// More pages are assumed only when the batch fills a page: with pageSize 10, a
				// 10-item array sets hasMore and load state 0, while a 7-item array clears it and
				// sets load state 3.
				if (jsonArray != null
						&& jsonArray.length() == activity.pageSize) {
					activity.hasMore = true;
				} else {
					activity.hasMore = false;
				}
				activity.teacherAdapter.notifyDataSetChanged();
				if (activity.hasMore) {
					activity.teacherListView
							.setFooterState(0);
				} else {
					activity.teacherListView
							.setFooterState(3);
				}
			}

			// State "1" still sets a final load state, 4 for an empty list and 3 otherwise, and
			// shows the server's "message"; other states only stop the dialog and footer.
			if (data.getString("state").equals("1")
					&& activity.teacherList.size() == 0) {
				activity.teacherListView.setFooterState(4);
				activity.teacherAdapter.notifyDataSetChanged();
				Toast.makeText(activity.context,
						data.getString("message"), Toast.LENGTH_SHORT)
						.show();
			}

			if (data.getString("state").equals("1")
					&& activity.teacherList.size() > 0) {
				activity.teacherListView.setFooterState(3);
				activity.teacherAdapter.notifyDataSetChanged();
				Toast.makeText(activity.context,
						data.getString("message"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.teacherAdapter.notifyDataSetChanged();
			activity.teacherListView.setFooterState(activity.teacherList.size() > 0 ? 3 : 4);
		}
	}
}
