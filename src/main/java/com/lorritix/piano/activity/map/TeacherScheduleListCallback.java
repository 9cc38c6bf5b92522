/*
 * Handles the full schedule response sent by loadSchedules and shows it as the group data of tab
 * 1. Unlike the by-date callback, it does not change the selected date.
 */
package com.lorritix.piano.activity.map;

import android.widget.Toast;

import com.lorritix.piano.model.CourseSchedule;
import com.lorritix.piano.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取老师课程表回调
 */
class TeacherScheduleListCallback implements ResponseCallback
{

    final TeacherDetailActivity activity;

    TeacherScheduleListCallback(TeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object paramObject, int paramInt) {

        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取老师课程表回调
     */
     @Override
     public void onSuccess(Object paramObject, JSONObject jsonObject)
     {
         try {
             String state = jsonObject.getString("state");
             // A missing message becomes an empty string, so only a missing "state" throws here.
             String message= jsonObject.optString("message");

             if (state.equals("0")) {
                 CourseSchedule courseSchedule=new CourseSchedule();
                 // The parsed list replaces scheduleList; later booking results (message 30)
                 // update items in it by index.
                 activity.scheduleList=courseSchedule.parseSchedules(jsonObject.toString());
                 if(activity.adapter!=null)
                 {
                     activity.adapter.setGroupData(activity.scheduleList);
                     activity.adapter.setCurrentTab(1);
                     activity.adapter.notifyDataSetChanged();
                 }
             }
             else if (state.equals("1"))
             {
                 // State "1" means the teacher has no schedule, so an empty list is shown and no
                 // toast.
                 activity.scheduleList = new ArrayList();
                 if(activity.adapter!=null){
                     activity.adapter.setGroupData(activity.scheduleList);
                     activity.adapter.setCurrentTab(1);
                     activity.adapter.notifyDataSetChanged();
                 }
             }
             else{
                 Toast.makeText(activity.context,message, Toast.LENGTH_SHORT).show();
             }
         } catch (Exception e) {
             // A missing "state" or a parse failure shows the schedule-failure toast.
             Toast.makeText(activity.context, "获取课程表失败", Toast.LENGTH_SHORT).show();
         }
      }
}
