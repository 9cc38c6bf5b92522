/*
 * Handles taps on the calendar grid. A tap is mapped to a grid position and the cell view is found
 * by id. The Date in that cell's tag becomes the selected date, and the day, week and month
 * adapters all get the same calendar and selection flag. Flings return false and are not consumed.
 */
package com.lorritix.piano.views;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lorritix.piano.transfer.DateConverter;

import java.util.Calendar;
import java.util.Date;

class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyCalendarFrameLayout calendarLayout;

    CalendarGestureListener(MyCalendarFrameLayout calendarLayout) {
        this.calendarLayout = calendarLayout;
    }

    public boolean onFling(MotionEvent event1, MotionEvent event2,
            float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {//和滑动会有矛盾
    	int pos = calendarLayout.gridView.pointToPosition((int) e.getX(), (int) e.getY());
        // 日期格子的id从5000开始
        RelativeLayout layout = (RelativeLayout) calendarLayout.gridView.findViewById(pos + 5000);
        // pointToPosition returns -1 off the cells, so the lookup then uses id 4999. With no such
        // view, or no Date tag, the selection stays unchanged.
        if (layout != null && layout.getTag() != null) {
        	String str = calendarLayout.dateParts.get(Calendar.YEAR)
            		+ "年"
            		+ (((Date)layout.getTag()).getMonth() + 1)
                    + "月" + ((Date)layout.getTag()).getDate()
                    + "日" + "00" + "时" + "00"
                    + "分" + "00" + "秒";
        	str = DateConverter.toTimestamp(str);
        	str = str+"000";
        	Date curDate = (Date) layout.getTag();
        	// 切换月份到当前日期
            calendarLayout.calendar.setTime(curDate);
            // selectedMillis and hasSelected record the choice on the layout itself.
            calendarLayout.selectedMillis = calendarLayout.calendar.getTimeInMillis();
            calendarLayout.hasSelected = true;
            
            // 刷新日期控件数据
			calendarLayout.dayAdapter.setCalendar(calendarLayout.calendar);
            calendarLayout.dayAdapter.setSelected(calendarLayout.hasSelected);
            calendarLayout.dayAdapter.notifyDataSetChanged();
			// 刷新view
			calendarLayout.weekAdapter.setCalendar(calendarLayout.calendar);
			calendarLayout.weekAdapter.notifyDataSetChanged();
			calendarLayout.weekAdapter.setSelected(calendarLayout.hasSelected);
			
			// 刷新view
			calendarLayout.monthAdapter.setCalendar(calendarLayout.calendar);
			calendarLayout.monthAdapter.notifyDataSetChanged();
			calendarLayout.monthAdapter.setSelected(calendarLayout.hasSelected);
        }

        // The listener fires on every tap, even when no cell was hit.
        if(calendarLayout.selectListener!=null){
        	calendarLayout.selectListener.onComplete();
        }
        return false;
    }

}
