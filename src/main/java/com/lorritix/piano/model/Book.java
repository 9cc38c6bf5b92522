package com.lorritix.piano.model;

/**
 * A music book: the row of book_tab (BookDao) and the item of the book lists and downloads.
 * String fields start empty, since BookDao.updateBook compares them with "".
 */
public class Book implements Cloneable {
	public String accountId = "";
	public String bookId = "";
	public String bookName = "";
	public String percent = "";
	public String status = "";
	public String updateDate = "";
	public String bookDesc = "";
	public String bookAuthor = "";
	public int sortId;
	public String bookImg = "";
	public String totalTime = "";
	public String bookVers = "";
	public int bookType = 2;
	public String localUri = "";
	public String isNew = "";
	public String categoryId = "";
	public String hasVedio = "";
	public String hasDown = "";
	public String hardLevel = "";
	public String md5 = "";
	public String isTop = "";
	public String bookGroup = "";
	public String size = "";

	public String videoDownloaded = "";
	public String localVersion = "";
	public int downloadState;

	// the staff being practised, kept with a pending download
	public String staffId = "";
	public String staffName = "";
	public String practiceDate = "";

	public Book copy() {
		try {
			return (Book) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
