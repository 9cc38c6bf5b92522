package com.lorritix.piano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.activity.user.MyHistoryCourseActivity;
import com.lorritix.piano.api.CallerAccountRequest;
import com.lorritix.piano.model.MediaInfo;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

/**
 * 课程记录的一行(CourseHistoryRequest 读成 MediaInfo)：对方的头像、名字、电话，开课日期和课时；
 * 聊天按钮加对方为联系人后打开聊天(what 42)。courseType 0 进行中，1 已结束。
 */
public class HistoryCourseAdapter extends BaseAdapter {
	private final Context context;
	private final ImageLoader loader;
	private final ArrayList<MediaInfo> courses;
	private final int courseType;

	public HistoryCourseAdapter(Context context, ImageLoader loader, ArrayList<MediaInfo> courses, int courseType) {
		this.context = context;
		this.loader = loader;
		this.courses = courses;
		this.courseType = courseType;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.history_course_item, parent, false);
		final MediaInfo course = courses.get(position);
		loader.display(course.getDuration(), (ImageView) view.findViewById(R.id.history_avatar));
		// Name, PhoneNo, StartDate, Total, Remander, Arrange
		String start = DateUtils.formatDate(Long.parseLong(course.getTags()));
		((TextView) view.findViewById(R.id.history_info_txt)).setText(courseType == 0
				? context.getString(R.string.history_row, course.getUrl(), course.getTitle(), start, course.getSize(),
						course.getFormat(), course.getQuality())
				: context.getString(R.string.history_row_finished, course.getUrl(), course.getTitle(), start,
						course.getSize()));
		view.findViewById(R.id.history_chat_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new CallerAccountRequest(context, ((MyHistoryCourseActivity) context).handler, course.getDescription())
						.addCaller();
			}
		});
		return view;
	}
}
