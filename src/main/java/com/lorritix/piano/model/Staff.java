package com.lorritix.piano.model;

/**
 * One piece of a book: the row of music_tab (StaffDao).
 */
public class Staff {
	public String accountId = "";
	public String bookId = "";
	public String staffId = "";
	public String bookName = "";
	public String staffName = "";
	public String staffAuthor = "";
	public String vedioUrl = "";
	public String staffDesc = "";
	public String markLevel = "";
	public String staffDuration = "";
	public String times = "";
	public int sortId;
	public String totalTime = "";
	public String latestDate = "";
	public String staffType = "";
	public String localUri = "";
}
