package com.lorritix.piano.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.model.OrderRecord;
import com.lorritix.piano.model.UserProfile;
import com.lorritix.piano.views.MyCalendarFrameLayout;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程(个人中心)：课程日历(有课的日子标出)，所选那天的课程，确认授课；右上角进入课程记录。
 */
public class MyCourseActivity extends Activity implements View.OnClickListener {

	Context context;
	Handler handler = new MyCourseHandler(this);
	/** 有课的日子(DateUtils.formatDate)和它的课程 */
	Map<String, OrderRecord> courseMap = new HashMap<String, OrderRecord>();
	TextView statsText;
	List<UserProfile> dataList = new ArrayList<UserProfile>();
	CourseDayAdapter adapter;
	CourseCalendar calendarHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_course);
		((TextView) findViewById(R.id.page_title)).setText(R.string.my_course);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.course_history_btn).setOnClickListener(this);
		statsText = (TextView) findViewById(R.id.course_stats_txt);
		calendarHelper = new CourseCalendar((MyCalendarFrameLayout) findViewById(R.id.course_calendar),
				new CourseStartDateListener(this), new CourseEndDateListener(this), new CourseSyncListener(this));
		adapter = new CourseDayAdapter(this);
		((ListView) findViewById(R.id.course_list)).setAdapter(adapter);
		// the month's calendar and today's courses
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else {
			startActivity(new Intent(context, MyHistoryCourseActivity.class));
		}
	}
}
