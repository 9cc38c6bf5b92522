/*
 * Stores recently practiced books in the recently_tab table, keyed by bookId and staffID and
 * ordered by practiceDate. Each instance opens the shared database through DatabaseHelper, adding
 * one to its reference count, so every instance needs one close() call. ShareInfo serves as the
 * row type with fields mapped in order: title to bookId, subtitle to staffID, content to bookName,
 * imageUrl to staffName, linkUrl to bookImg and channel to practiceDate.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.piano.model.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentPracticeDao {

	private SQLiteDatabase database;
	private String tableName = "recently_tab";

	public RecentPracticeDao() {
		database = DatabaseHelper.getInstance().openDatabase();
		// tableExists uses the database opened on the line above. The create statement also has if
		// not exists, so a false result on an existing table only reruns a no-op.
		if (!DatabaseHelper.getInstance().tableExists(tableName)) {
			database.execSQL("create table if not exists " + tableName + " (" + "bookId varchar(100)," + "staffID varchar(100), " + "bookName varchar(100), " + "staffName varchar(100)," + "bookImg varchar(100)," + "practiceDate integer);");
		}

	}

	public List queryBooks(String bookId, String staffId) {
		Cursor cursor = null;
		List result = new ArrayList<ShareInfo>();
		try {
			String where = "";
			String[] whereArgs = null;
			// An empty bookId keeps the selection empty, which returns every row, newest
			// practiceDate first. A null bookId throws inside the try and yields an empty list.
			if (!bookId.equals("")) {
				where = "bookId=?" + " and staffID=?";
				whereArgs = new String[] { bookId, String.valueOf(staffId) };
			}
			cursor = database.query(false, tableName, new String[] { "bookId", "staffID", "bookName", "staffName", "bookImg", "practiceDate" }, where, whereArgs, null, null, "practiceDate DESC", null);
			while (cursor.moveToNext()) {
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.title = cursor.getString(cursor.getColumnIndex("bookId"));
				shareInfo.subtitle = cursor.getString(cursor.getColumnIndex("staffID"));
				shareInfo.content = cursor.getString(cursor.getColumnIndex("bookName"));
				shareInfo.imageUrl = cursor.getString(cursor.getColumnIndex("staffName"));
				shareInfo.linkUrl = cursor.getString(cursor.getColumnIndex("bookImg"));
				shareInfo.channel = cursor.getString(cursor.getColumnIndex("practiceDate"));
				result.add(shareInfo);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		DatabaseHelper.getInstance().closeDatabase();
	}

	public void saveBook(ShareInfo book) {
		// queryBooks lists every row for an empty bookId, so the update itself tells whether the row exists
		if (!updateBook(book)) {
			ContentValues values = new ContentValues();
			values.put("bookId", book.title);
			values.put("staffID", book.subtitle);
			values.put("bookName", book.content);
			values.put("staffName", book.imageUrl);
			values.put("bookImg", book.linkUrl);
			values.put("practiceDate", book.channel);
			database.insert(tableName, null, values);
		}
	}

	public boolean deleteBook(ShareInfo book) {
		// The column is written bookID here, but SQLite column names are case-insensitive, so it
		// matches bookId. Returns true when at least one row was removed.
		return database.delete(tableName, "bookID=?" + " and staffID=?", new String[] { String.valueOf(book.title), String.valueOf(book.subtitle) }) > 0;
	}

	public boolean updateBook(ShareInfo book) {
		ContentValues args = new ContentValues();
		args.put("bookId", book.title);
		args.put("staffID", book.subtitle);
		args.put("bookName", book.content);
		args.put("staffName", book.imageUrl);
		args.put("bookImg", book.linkUrl);
		args.put("practiceDate", book.channel);
		// Rewrites all six columns of rows matching the bookId and staffID pair, returning true
		// only when one or more rows changed, which saveBook relies on.
		return database.update(tableName, args, "bookID=?" + " and staffID=?", new String[] { String.valueOf(book.title), String.valueOf(book.subtitle) }) > 0;
	}

}
