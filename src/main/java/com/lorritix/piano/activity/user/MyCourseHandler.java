/*
 * Drives the course calendar. Message 0 indexes order records by formatted date into courseMap,
 * writes a summary from arg1 and arg2, and redraws the calendar. Message 1 replaces the student
 * list. Message 2 requests course detail and course data again through APIs that reply to the same
 * handler.
 */
package com.lorritix.piano.activity.user;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.api.CourseDataApi;
import com.lorritix.piano.api.CourseDetailApi;
import com.lorritix.piano.model.OrderRecord;
import com.lorritix.piano.model.UserProfile;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.DateUtils;

import java.util.ArrayList;
import java.util.List;

class MyCourseHandler extends Handler {
    final MyCourseActivity activity;
	 MyCourseHandler(MyCourseActivity activity) {
        this.activity=activity;
    }
	 
		@Override
		public void handleMessage(Message msg) {
			if(msg != null) {
				if(msg.what == 0 && msg.obj != null) {
					ArrayList<OrderRecord> records = (ArrayList<OrderRecord>) msg.obj;
					for(int i = 0; i < records.size(); i++) {
						// Records without a date are skipped, and a date that is not a decimal
						// number makes parseLong throw NumberFormatException.
						if(records.get(i).getDate() != null) {
							activity.courseMap.put(DateUtils.formatDate(Long.parseLong(records.get(i).getDate())), records.get(i));
						}
					}
					// Only the exact string "false" picks the first wording; any other value, null
					// included, falls to the second.
					if("false".equals(PreferenceStore.getInstance().getIsTeacher())) {
						activity.statsText.setText("剩余" + msg.arg1 + "节课程，其中"+ msg.arg2 + "节已排课");
					} else {
						activity.statsText.setText("当前有" + msg.arg1 + "节课程，共" + msg.arg2 + "个学生授课中");
					}
					activity.calendarHelper.fillCalendar(activity.courseMap, activity.calendarHelper.endDate);
				} else if (msg.what == 1 && msg.obj != null) {
					activity.dataList.clear();
					activity.dataList.addAll((List<UserProfile>) msg.obj);
					// An empty result still shows one row: a placeholder profile whose nickname is
					// set to "3".
					if(activity.dataList.size() == 0) {
						UserProfile profile = new UserProfile();
						profile.setNickName("3");
						activity.dataList.add(profile);
					}
					activity.adapter.notifyDataSetChanged();
				} else if (msg.what == 2) {
					CourseDetailApi api = new CourseDetailApi(activity.context, activity.handler);
					// A selectedDate of 0 is replaced by the current time in milliseconds.
					if(0 == activity.calendarHelper.selectedDate) {
						api.requestCourseDetail(System.currentTimeMillis());
					} else {
						api.requestCourseDetail(activity.calendarHelper.selectedDate);
					}
					
					CourseDataApi courseApi = new CourseDataApi(activity.context, activity.handler);
					// Course data is requested for the calendar's end date in seconds, which is
					// the same date that fillCalendar above uses.
					courseApi.requestCourseData(activity.calendarHelper.endDate.getTimeInMillis()/1000);
				}
			}
		}
}
