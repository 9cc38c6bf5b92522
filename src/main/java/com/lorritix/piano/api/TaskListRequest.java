package com.lorritix.piano.api;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务中心的任务列表：data [{ID, TaskDesc, DetailDesc, DescLink, StartTime, EndTime, TaskReward, TaskMode}]
 */
public class TaskListRequest extends NetworkRequest {

	public void requestTaskList() {
		PreferenceStore preferenceStore = PreferenceStore.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		params.put("accountid", preferenceStore.getAccountId());
		params.put("token", preferenceStore.getToken());
		params.put("mechineid", PianoApp.deviceId);
		params.put("fun", "TaskList");
		params.put("time", time + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://service.example/v1/Task/TaskList", params, this);
	}
}
