/*
 * Fills the task center list from a network response. A failure shows a toast and closes any
 * loading dialog. A success parses the JSON into tasks, converts them and installs a new
 * TaskAdapter.
 */
package com.lorritix.piano.activity.user;

import android.widget.Toast;

import com.lorritix.piano.adapter.TaskAdapter;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.net2.AccountParser;

import java.util.ArrayList;

import org.json.JSONObject;

class TaskCenterCallback implements ResponseCallback {
   final TaskCenterActivity activity;
	 TaskCenterCallback(TaskCenterActivity activity) {
		 this.activity=activity;
	 }
	 @Override
	 public void onFailure(Object response, int errorCode) {
		 Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
		 if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
		 }
	 }
	 @Override
	 public void onSuccess(Object response, JSONObject jsonObject) {
	 // A null body is ignored entirely, which leaves the loading dialog showing.
	 if (jsonObject != null) {
		 if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
		 }
		 ArrayList list = AccountParser.parseTaskList(jsonObject
				 .toString());
		 // A null or empty task list keeps whatever adapter the list already has.
		 if (list != null && list.size() > 0) {
			 activity.taskList = activity.convertTasks(list);
			 activity.taskAdapter = new TaskAdapter(activity.context, activity.taskList);
			 activity.listView.setAdapter(activity.taskAdapter);
		 }
	 }
	 }
}
