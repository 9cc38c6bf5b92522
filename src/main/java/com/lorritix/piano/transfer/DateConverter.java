/*
 * Parses a date in the yyyy年MM月dd日 pattern, using the device's default time zone, and returns its
 * epoch time in whole seconds as a string, or null when the text cannot be parsed.
 */
package com.lorritix.piano.transfer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter {
	
	/**
	 * 把日期格式(yyyy年MM月dd日)转换成秒级时间戳字符串
     */
    public static String toTimestamp(String time) {
    	String timeStamp = null;
    	try{
    		String date = time;
	    	SimpleDateFormat sdfs = new SimpleDateFormat("yyyy年MM月dd日");
	    	Date dates = null;
			try {
				dates = sdfs.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dates != null) {
	        	timeStamp = String.valueOf(dates.getTime() / 1000);
			}
    	} catch (android.net.ParseException e) {
		    e.printStackTrace();
	    }
        return timeStamp;
    }
}
