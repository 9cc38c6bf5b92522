/*
 * Opens a task's detail screen when its row is tapped. The stored task Map is converted with the
 * adapter's toTaskInfo and passed as the serializable taskInfo extra. Which activity starts
 * depends on the task mode captured when the row was bound.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorritix.piano.activity.TaskCenterDetailDialogActivity;
import com.lorritix.piano.activity.TaskCenterDetailLinkActivity;
import com.lorritix.piano.model.TransactionRecord;

import java.util.Map;

class TaskClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    final Map taskMap;
    final int type;
    TaskClickListener(TaskAdapter adapter, Map taskItem, int type) {
        this.adapter = adapter;
        this.taskMap = taskItem;
        this.type = type;
    }
    public void onClick(View v) {
        TransactionRecord taskInfo = adapter.toTaskInfo(taskMap);
        Intent task_detail = null;
        // An Intent is built only for typeDialog and typeLink, so the row's type must be one of
        // these two values.
        if (type == adapter.typeDialog){
            task_detail = new Intent(adapter.context,
                    TaskCenterDetailDialogActivity.class);
        }else if (type == adapter.typeLink){
            task_detail = new Intent(adapter.context,
                    TaskCenterDetailLinkActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("taskInfo", taskInfo);
        task_detail.putExtras(bundle);
        adapter.context.startActivity(task_detail);
    }
}
