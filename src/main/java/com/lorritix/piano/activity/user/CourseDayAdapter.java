package com.lorritix.piano.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorritix.piano.dialog.MakeSureCourseDialog;
import com.lorritix.piano.model.UserProfile;
import com.lorritix.violinstave.R;

/**
 * 我的课程里一天的课程(CourseDetailApi 读成 UserProfile：nickName "1" 为一节课，"3" 为当天没有课程)；
 * 没确认的课可以确认授课。
 */
class CourseDayAdapter extends BaseAdapter {
	final MyCourseActivity activity;

	CourseDayAdapter(MyCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(activity).inflate(R.layout.course_day_item, parent, false);
		TextView info = (TextView) view.findViewById(R.id.course_info_txt);
		Button confirm = (Button) view.findViewById(R.id.course_confirm_btn);
		final UserProfile lesson = (UserProfile) activity.dataList.get(position);
		if (!"1".equals(lesson.getNickName())) {
			info.setText(R.string.no_course);
			confirm.setVisibility(View.GONE);
			return view;
		}
		// StartTime, Name, PhoneNo, Address, RemainderCourse, TotalCourse
		info.setText(activity.getString(R.string.course_row, lesson.getBirthday(), lesson.getCity(), lesson.getSchool(),
				lesson.getBio(), lesson.getLevel(), lesson.getScore()));
		if ("0".equals(lesson.getName())) {
			confirm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new MakeSureCourseDialog(activity, activity.handler, lesson.getCity(), lesson.getEmail()).show();
				}
			});
		} else {
			confirm.setText(R.string.course_confirmed);
			confirm.setEnabled(false);
		}
		return view;
	}
}
