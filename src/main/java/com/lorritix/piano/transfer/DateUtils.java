/*
 * Turns epoch-millisecond timestamps, Calendar and Date values into display strings, and second
 * counts into clock-style durations. Each timestamp method loads the value into a fresh Calendar
 * in the default time zone and reads its fields, and no state is kept between calls. padTwoDigits
 * is the shared zero-padding helper for most numeric formats.
 */
package com.lorritix.piano.transfer;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	/**
	 * Only values up to 9 get a leading zero, so 7 gives "07" and 12 gives "12"; a negative such
	 * as -3 becomes "0-3".
	 */
	public static String padTwoDigits(int number) {
		if (number > 9)
			return "" + number;
		else
			return "0" + number;
	}

	/**
	 * Builds a compact yyyyMMddHHmmss string on a 24-hour clock; month 3, day 5 at 08:04:09 gives
	 * the year followed by 0305080409.
	 */
	public static String formatTimestamp(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so the +1 gives the usual 1–12 month; the other formatters
		// repeat this step.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		return "" + year + padTwoDigits(month) + padTwoDigits(day)
				+ padTwoDigits(hour) + padTwoDigits(minute)
				+ padTwoDigits(second);
	}


	public static String formatHourMinute(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);


		return padTwoDigits(hour) + ":"+padTwoDigits(minute);
	}

	public static String formatDateTime(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);


		return "" + year + "."+padTwoDigits(month) +"."+ padTwoDigits(day)+ " "+ padTwoDigits(hour)+":"+padTwoDigits(minute);
	}

	/**
	 * Month and day stay unpadded and are followed by four spaces and the weekday name; Calendar
	 * numbers Sunday 1 through Saturday 7, so any other value adds nothing.
	 */
	public static String formatMonthDayWeekday(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String date = month + "月" + day + "日" + "    ";

		int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
		switch (day_of_week) {
		case 1:
			date += "周日";
			break;
		case 2:
			date += "周一";
			break;
		case 3:
			date += "周二";
			break;
		case 4:
			date += "周三";
			break;
		case 5:
			date += "周四";
			break;
		case 6:
			date += "周五";
			break;
		case 7:
			date += "周六";
			break;
		default:
			break;
		}
		return date;
	}

	/**
	 * When the timestamp falls in the current calendar year, the year is dropped and five spaces
	 * are appended (MM.dd); otherwise the result is yyyy.MM.dd. The current time is read on each
	 * call.
	 */
	public static String formatRelativeDate(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(System.currentTimeMillis());
		int year2=calendar2.get(Calendar.YEAR);
		int month2=calendar2.get(Calendar.MONTH) + 1;
		int day2=calendar2.get(Calendar.DAY_OF_MONTH);

		String datamonth=null;
		String dataday=null;
		String datayear=null;

		if(month<10){
			datamonth="0"+month+".";
		}else{
			datamonth =  month+ ".";
		}
		if(day<10){
			dataday="0"+day;
		}else{
			dataday=""+day;
		}
		// Because a year below 10 is checked first, it is zero-padded and keeps its prefix even
		// when it equals the current year.
		if(year<10){
			datayear="0"+year+".";
		}else if(year==year2){
			return datamonth+dataday+ "     ";
		}else{
			datayear = year+ ".";
		}
			return datayear+datamonth+dataday;
	}

	public static String formatShortDate(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String datamonth=null;
		String dataday=null;
		if(month<10){
			datamonth="0"+month+".";
		}else{
			datamonth =  month+ ".";
		}
		if(day<10){
			dataday="0"+day;
		}else{
			dataday=""+day;
		}
		return year + "."+datamonth+dataday;
	}

	/**
	 * Uses the caller's Calendar as given, so its time zone applies; fields stay unpadded, e.g.
	 * month 3, day 5 ends in "3月5日 ".
	 */
	public static String formatCalendarDate(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return year + "年" + month + "月" + day + "日 ";

	}

	public static String formatDate(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return year + "年" + month + "月" + day + "日 ";
	}

	/**
	 * Treats the text as seconds; "" gives "", while null or non-numeric text throws. 3725 gives
	 * 3725/3600 = 1, 125/60 = 2 and 5 left, "1:02:05"; 125 gives "2:05"; 45 gives "0:45".
	 */
	public static String formatDuration(String duration) {
		String time = null;
		if (duration.equals(""))
			time = "";
		else {
			int timeLength = Integer.parseInt(duration);
			if (timeLength >= 3600) {
				time = timeLength / 3600 + ":" + padTwoDigits(timeLength % 3600 / 60) + ":"
						+ padTwoDigits(timeLength % 60);
			} else if (timeLength >= 60 && timeLength < 3600) {
				time = timeLength % 3600 / 60 + ":"
						+ padTwoDigits(timeLength % 60);
			} else {
				time = "0:" + padTwoDigits(timeLength % 60);
			}
		}
		return time;
	}

	/**
	 * Maps DAY_OF_WEEK 1 (Sunday) to 7 (Saturday) to its Chinese short name, or null otherwise.
	 */
	public static String getChineseWeekday(Date date) {
		String weekday = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			weekday = "周日";
			break;
		case 2:
			weekday = "周一";
			break;
		case 3:
			weekday = "周二";
			break;
		case 4:
			weekday = "周三";
			break;
		case 5:
			weekday = "周四";
			break;
		case 6:
			weekday = "周五";
			break;
		case 7:
			weekday = "周六";
			break;
		default:
			break;
		}
		return weekday;
	}

	/**
	 * Compares day of month, month and year through the legacy Date getters in the default time
	 * zone; a null argument fails when its Long is unboxed.
	 */
	public static boolean isSameDay(Long datenow, Long file_saved_time) {

		Date date1 = new Date(datenow);
		Date date2 = new Date(file_saved_time);

		if (date1.getDate() == date2.getDate()
				&& date1.getMonth() == date2.getMonth()
				&& date1.getYear() == date2.getYear()) {
			return true;
		} else {
			return false;
		}
	}
}
