package com.lorritix.piano.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.api.CourseHistoryRequest;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

/**
 * 课程记录：进行中(courseType 0)或已结束(1)的课程，和老师(学生)聊天。
 */
public class MyHistoryCourseActivity extends Activity implements View.OnClickListener {

	Context context;
	public Handler handler = new HistoryCourseHandler(this);
	ListView listView;
	ImageLoader loader;
	int courseType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_history_course);
		((TextView) findViewById(R.id.page_title)).setText(R.string.course_history);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.history_going_btn).setOnClickListener(this);
		findViewById(R.id.history_finished_btn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.history_list);
		loader = new ImageLoader(context);
		new CourseHistoryRequest(context, handler).requestHistory(courseType);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		courseType = v.getId() == R.id.history_finished_btn ? 1 : 0;
		new CourseHistoryRequest(context, handler).requestHistory(courseType);
	}
}
