/*
 * Handles the response to submitRemark. It sets the teacher's class hours and student count,
 * publishes the teacher to GlobalData, and shows the parsed orders as tab-1 children.
 */
package com.lorritix.piano.activity.map;

import android.widget.Toast;

import com.lorritix.piano.model.OrderRecord;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.GlobalData;

import org.json.JSONObject;

class TeacherRemarkCallback implements ResponseCallback
{
    final TeacherDetailActivity activity;

    TeacherRemarkCallback(TeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object paramObject, int paramInt) {
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object object, JSONObject jsonObject) {
        try {
            // All four keys must be present even for a non-zero state, or getString throws and the
            // generic error toast shows.
            String state = jsonObject.getString("state");
            String message= jsonObject.getString("message");
            String data= jsonObject.getString("data");
            String activity_rem = jsonObject.getString("remark");

            if (state.equals("0")) {
                // "remark" is split on "|": "12|3" gives classHours "12" and studentCount "3".
                // Fewer than two parts throws and ends in the error toast.
                String[] group = activity_rem.split("\\|");
                activity.teacher.classHours = group[0];
                activity.teacher.studentCount = group[1];
                GlobalData.setPayload(activity.teacher);
                OrderRecord orderRecord=new OrderRecord();
                // Replaces detailList, which the handler's tab-1 branch uses as child data.
                activity.detailList=orderRecord.parseOrders(jsonObject.toString());
                if(activity.adapter!=null){
                    activity.adapter.setTeacher(activity.teacher);
                    activity.adapter.setChildData(activity.detailList);
                    activity.adapter.setCurrentTab(1);
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                if (!state.equals("1")) {
                    Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "数据异常", Toast.LENGTH_SHORT).show();
        }
    }


}
