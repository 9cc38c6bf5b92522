/*
 * Looks up the task row's views in the given layout and writes the task description, gold reward
 * and end date into them once, at construction. The layout field is kept so that TaskAdapter can
 * attach the click listener to it.
 */
package com.lorritix.piano.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.violinstave.R;

class TaskViewHolder {
    final TaskAdapter adapter;
    RelativeLayout layout;
    private TextView describeView;
    private TextView goldView;
    private TextView limitedView;
    public TaskViewHolder(TaskAdapter adapter2, View convertView, String describe, long startTime, Long endTime, String gold) {
        adapter = adapter2;
        layout = (RelativeLayout) convertView.findViewById(R.id.taskLayout1);
        describeView = (TextView) convertView.findViewById(R.id.task_describe);// 任务描述
        goldView = (TextView) convertView.findViewById(R.id.task_needgold);//金币
        limitedView = (TextView) convertView.findViewById(R.id.task_limited);//限制时间
        describeView.setText(describe);
        // Only the end time is displayed, formatted by TaskAdapter.formatDate inside a fixed
        // validity sentence.
        limitedView.setText("任务时间：" + TaskAdapter.formatDate(endTime) + "前有效");
        goldView.setText(gold);
    }
}
