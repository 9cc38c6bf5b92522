/*
 * The cells of MyCalendarFrameLayout for one shown month. Kind 0 is the row of weekday names,
 * kind 1 the 42 day cells (six weeks from the Sunday on or before the 1st: each day of the month is
 * a cell with id 5000 + position and its Date as tag, the other cells stay blank), kind 2 the
 * month's title. setCalendar gives the selected date, which is marked while setSelected is true;
 * setMarks the days with lessons (DateUtils.formatDate), shown in red.
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.violinstave.R;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;

class CalendarAdapter extends BaseAdapter {
	private static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };
	private final Context context;
	private final int kind;
	private final Calendar month;
	private Calendar selected;
	private boolean isSelected;
	private Collection<String> marks = new HashSet<String>();

	CalendarAdapter(Context context, int kind, Calendar month) {
		this.context = context;
		this.kind = kind;
		this.month = month;
	}

	public void setCalendar(Calendar calendar) {
		selected = (Calendar) calendar.clone();
	}

	public void setMarks(Collection<String> marks) {
		this.marks = marks;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	private boolean selectionInMonth() {
		return isSelected && selected != null && selected.get(Calendar.YEAR) == month.get(Calendar.YEAR)
				&& selected.get(Calendar.MONTH) == month.get(Calendar.MONTH);
	}

	/** The day of the month shown at a day cell, or 0 for a blank cell. */
	int dayAt(int position) {
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		int day = position - (first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
		return day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
	}

	public int getCount() {
		return kind == 0 ? 7 : kind == 1 ? 42 : 1;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout cell = new RelativeLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		cell.addView(text, params);
		int height = (int) (context.getResources().getDisplayMetrics().density * (kind == 1 ? 40 : 28));
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		boolean marked = false;
		if (kind == 0) {
			text.setText(WEEKDAYS[position]);
			marked = selectionInMonth() && selected.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY == position;
		} else if (kind == 1) {
			int day = dayAt(position);
			if (day > 0) {
				Calendar date = (Calendar) month.clone();
				date.set(Calendar.DAY_OF_MONTH, day);
				cell.setId(5000 + position);
				cell.setTag(date.getTime());
				text.setText(String.valueOf(day));
				marked = selectionInMonth() && selected.get(Calendar.DAY_OF_MONTH) == day;
				if (marks.contains(DateUtils.formatDate(date.getTimeInMillis()))) {
					cell.setBackgroundColor(context.getResources().getColor(R.color.calendar_lesson));
				}
			}
		} else {
			text.setText(context.getString(R.string.calendar_title, month.get(Calendar.YEAR),
					month.get(Calendar.MONTH) + 1));
			marked = selectionInMonth();
		}
		int red = context.getResources().getColor(R.color.calendar_selected);
		if (marked && kind == 1) {
			cell.setBackgroundColor(red);
			text.setTextColor(Color.WHITE);
		} else {
			text.setTextColor(marked ? red : context.getResources().getColor(R.color.text_dark));
		}
		return cell;
	}
}
