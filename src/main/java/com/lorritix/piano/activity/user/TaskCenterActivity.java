package com.lorritix.piano.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.lorritix.piano.adapter.TaskAdapter;
import com.lorritix.piano.api.TaskListRequest;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.model.TransactionRecord;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务中心：从服务器取任务列表，点任务按任务模式弹出说明框或打开任务页面
 */
public class TaskCenterActivity extends Activity {

	Context context;
	LoadingDialog loadingDialog = new LoadingDialog();
	List taskList;
	TaskAdapter taskAdapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_task_center);
		listView = (ListView) findViewById(R.id.task_list);
		loadingDialog.show(this);
		TaskListRequest request = new TaskListRequest();
		request.setCallback(new TaskCenterCallback(this));
		request.requestTaskList();
	}

	@Override
	protected void onDestroy() {
		loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * 把任务转成列表项，键名为TaskAdapter读取的名字
	 */
	List convertTasks(ArrayList<TransactionRecord> tasks) {
		List list = new ArrayList();
		for (TransactionRecord task : tasks) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("TaskDesc", task.getTitle());
			item.put("DetailDesc", task.getOrderId());
			item.put("TaskReward", task.getRemark());
			item.put("DescLink", task.getCreateTime());
			item.put("StartTime", task.getAmount());
			item.put("EndTime", task.getBalance());
			item.put("taskMode", task.getStatus());
			item.put("group_tab", "1");
			list.add(item);
		}
		return list;
	}
}
