/*
 * Lists task entries held as Maps. Only rows whose map has group_tab "1" get a TaskViewHolder and
 * a TaskClickListener. That listener later turns the same Map into a TransactionRecord through
 * toTaskInfo. The static typeDialog and typeLink values are what the listener compares a row's
 * taskMode against to pick the detail screen.
 */
package com.lorritix.piano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorritix.piano.model.TransactionRecord;
import com.lorritix.violinstave.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class TaskAdapter extends BaseAdapter {
    /**
     * Package-visible codes matched against taskMode: 1 opens the dialog-style detail screen, 2
     * the link-style one.
     */
    static int typeDialog = 1;
    static int typeLink = 2;
	Context context;
	private List items;

	public TaskAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Reuses TransactionRecord fields as carriers for task data, so a receiving screen must read
	 * each value from the field it was stored in, whatever that field is called. The casts require
	 * StartTime and EndTime to be Long and taskMode to be an Integer.
	 */
	TransactionRecord toTaskInfo(Map data) {
		TransactionRecord taskInfo = new TransactionRecord();
		taskInfo.setTitle((String) data.get("TaskDesc"));//描述
		taskInfo.setOrderId((String) data.get("DetailDesc"));//详情描述
		taskInfo.setAmount((Long) data.get("StartTime"));//开始时间
		taskInfo.setBalance((Long) data.get("EndTime"));//结束时间
		taskInfo.setStatus((Integer) data.get("taskMode"));//任务模式
		taskInfo.setRemark((String) data.get("TaskReward"));//奖励金币
		taskInfo.setCreateTime((String) data.get("DescLink"));//描述链接
		return taskInfo;
	}

	/**
	 * A new SimpleDateFormat is made on each call; the output is year, month and day, each
	 * followed by its Chinese unit character.
	 */
	public static String formatDate(Long time) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
		java.util.Date date = new Date(time);
		return fmt.format(date);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated on every call and the recycled view is ignored.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.usercenter_task_child, null);
		// 取得viewHolder对象
		TaskViewHolder viewHolder = null;
		Map taskItem = (Map) items.get(position);
		// A null map, an empty one (whose toString is "{}") or one whose group_tab is not "1"
		// yields the bare inflated row with no text and no click handler.
		if ((taskItem == null) || (taskItem.toString().equals("{}"))
				|| (!"1".equals(taskItem.get("group_tab")))) {
		} else {
			String TaskDesc = (String) taskItem.get("TaskDesc");   //任务描述
			long StartTime = (Long) taskItem.get("StartTime");     //开始时间
			long EndTime = (Long) taskItem.get("EndTime");         //结束时间
			String TaskReward = (String) taskItem.get("TaskReward");   //金币数
			String DescLink = (String) taskItem.get("DescLink");
			String DetailDesc = (String) taskItem.get("DetailDesc");
			int taskMode = (Integer)taskItem.get("taskMode");      //1显示弹出框，2跳到指定界面

			viewHolder = new TaskViewHolder(this, view, TaskDesc, StartTime, EndTime, TaskReward);
			viewHolder.layout.setOnClickListener(new TaskClickListener(this, taskItem, taskMode));// 监听
		}
		return view;
	}

}
