package com.lorritix.piano.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lorritix.piano.activity.user.SystemMessageActivity;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONObject;

/**
 * 系统消息列表的Fragment形式，与SystemMessageActivity显示相同
 */
public class SystemMessageFragment extends Fragment implements ResponseCallback {

	ExpandableListView listView;
	int firstVisiblePosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_system_message, container, false);
		listView = (ExpandableListView) view.findViewById(R.id.message_list);
		listView.setOnGroupClickListener(new GroupClickBlocker(this));
		listView.setOnScrollListener(new SystemMessageScrollListener(this));
		SystemMessageActivity.fetch(this);
		return view;
	}

	@Override
	public void onSuccess(Object tag, JSONObject object) {
		if (getActivity() != null) {
			SystemMessageActivity.show(getActivity(), listView, firstVisiblePosition, object);
		}
	}

	@Override
	public void onFailure(Object tag, int code) {
	}
}
