/*
 * Handles the schedule response for one date requested by loadSchedulesOn. It replaces
 * scheduleList and marks the requested day as selected in the adapter. State "1" means no schedule
 * and shows an empty list. Any other non-zero state shows the server's message.
 */
package com.lorritix.piano.activity.map;

import android.widget.Toast;

import com.lorritix.piano.model.CourseSchedule;
import com.lorritix.piano.net.ResponseCallback;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 获取老师课程表回调
 */
class TeacherScheduleByDateCallback implements ResponseCallback
{

    final TeacherDetailActivity activity;
    /**
     * The millisecond timestamp originally sent with the request; it is kept so the response can
     * select the same day.
     */
    final long time;

    TeacherScheduleByDateCallback(TeacherDetailActivity activity,long time) {
        this.activity = activity;
        this.time=time;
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
             // optString gives an empty string when "message" is missing, where getString would
             // throw.
             String message= jsonObject.optString("message");

             if (state.equals("0")) {
                 CourseSchedule courseSchedule=new CourseSchedule();
                 // The parser gets the whole response as a string, and the new list replaces the
                 // old one.
                 activity.scheduleList=courseSchedule.parseSchedules(jsonObject.toString());
                 if(activity.adapter!=null)
                 {
                     Calendar calendar=Calendar.getInstance();
                     // Converts the stored milliseconds into the Calendar the adapter uses to
                     // highlight the selected date.
                     calendar.setTimeInMillis(time);
                     activity.adapter.setSelectedDate(calendar);
                     activity.adapter.setGroupData(activity.scheduleList);
                     activity.adapter.setCurrentTab(1);
                     activity.adapter.notifyDataSetChanged();
                 }
             }
             else if (state.equals("1"))
             {
                 // A new empty list is used rather than clearing the old one, and the selected
                 // date is left unchanged.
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
             // A missing "state" or a parser exception lands here.
             Toast.makeText(activity.context, "数据解析失败", Toast.LENGTH_SHORT).show();
         }
      }
}
