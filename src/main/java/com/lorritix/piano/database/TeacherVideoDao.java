/*
 * Stores per-account video records in a SQLite table reached through the shared DatabaseHelper,
 * and creates that table when the helper reports it missing. saveVideo works as an upsert. It asks
 * queryVideo for rows matching the account and video pair, inserts a new row with default values
 * when none come back, and otherwise hands the same arguments to updateVideo. Every column is read
 * back as a string into a map keyed by column name. The constructor opens the database through the
 * helper, so each instance should be paired with a close() call.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherVideoDao {
	private SQLiteDatabase database;
	private String tableName = "teacher_video_tab";
	// 数据库表字段定义
	private String accountColumn = "accountid";

	public TeacherVideoDao() {
		database = DatabaseHelper.getInstance().openDatabase();
		// The DDL runs only when the table is absent, and "if not exists" keeps it harmless if it
		// does run.
		if (!DatabaseHelper.getInstance().tableExists(tableName)) {
			// Every column except length is varchar, so flags such as isDowning and canPlay are
			// stored as text like "false". No key is declared, so the accountid and VideoID pair
			// stays unique only because saveVideo checks before it inserts.
			database.execSQL("create table if not exists " + tableName + " ("
					+ accountColumn + " varchar(100), " + "VideoID"
					+ " varchar(100)," + "length"
					+ " integer, " + "isDowning"
					+ " varchar(100)," + "totalLength"
					+ " varchar(100), " + "canPlay"
					+ " varchar(100));");
		}
	}

	public void close() {
		DatabaseHelper.getInstance().closeDatabase();
	}

	public void saveVideo(String accountID, String videoID, String length,
			String isDowning, String totalLength, String canPlay) {
		// queryVideo swallows errors and returns an empty list, and in that case this path
		// inserts.
		List isExitl = queryVideo(accountID, videoID);
		if (isExitl.size() == 0) {
			ContentValues cv = new ContentValues();
			cv.put(accountColumn, accountID);
			cv.put("VideoID", videoID);
			cv.put("length", length);
			if (isDowning != null) {
				cv.put("isDowning", isDowning);
			} else {
				cv.put("isDowning", "false");
			}
			// A null or "0" total is stored as "1", so saveVideo(a, v, "5", null, "0", null)
			// writes totalLength "1", isDowning "false" and canPlay "false".
			if (totalLength != null && !totalLength.equals("0")) {
				cv.put("totalLength", totalLength);
			} else {
				cv.put("totalLength", "1");
			}
			if (canPlay != null) {
				cv.put("canPlay", canPlay);
			} else {
				cv.put("canPlay", "false");
			}
			database.insert(tableName, null, cv);
		} else {
			updateVideo(accountID, videoID, length, isDowning, totalLength,
					canPlay);
		}

	}

	/**
	 * Only non-null columns are written, except length, which is always put even when null. A null
	 * or "0" totalLength leaves the stored value as it was, unlike on insert. Returns true when at
	 * least one row matched.
	 */
	public boolean updateVideo(String accountID, String videoID, String length,
			String isDowning, String totalLength, String canPlay) {
		ContentValues args = new ContentValues();
		if (accountID != null) {
			args.put(accountColumn, accountID);
		}
		if (videoID != null) {
			args.put("VideoID", videoID);
		}
		args.put("length", length);
		if (isDowning != null) {
			args.put("isDowning", isDowning);
		}
		if (totalLength != null && !totalLength.equals("0")) {
			args.put("totalLength", totalLength);
		}

		if (canPlay != null) {
			args.put("canPlay", canPlay);
		}
		return database.update(
				tableName,
				args,
				accountColumn + "=? and VideoID=?",
				new String[] { String.valueOf(accountID),
						String.valueOf(videoID) }) > 0;
	}

	/**
	 * Returns one map per matching row, each holding the six columns as strings. The check in
	 * saveVideo normally keeps this to zero or one rows.
	 */
	public List queryVideo(String accountID, String videoID) {
		List rList = new ArrayList();
		Cursor cur = null;
		try {
			String strWhere = "";
			strWhere = accountColumn + "=? and VideoID=?";
			cur = database.query(false, tableName, new String[] {
					accountColumn, "VideoID", "isDowning", "length",
					"totalLength", "canPlay" }, strWhere,
					new String[] { String.valueOf(accountID),
							String.valueOf(videoID) }, null,
					null, null, null);
			while (cur.moveToNext()) {
				HashMap hashMap = new HashMap();
				hashMap.put(accountColumn, cur.getString(cur
						.getColumnIndex(accountColumn)));
				hashMap.put("VideoID",
						cur.getString(cur.getColumnIndex("VideoID")));
				hashMap.put("length",
						cur.getString(cur.getColumnIndex("length")));
				hashMap.put("isDowning",
						cur.getString(cur.getColumnIndex("isDowning")));
				hashMap.put("totalLength",
						cur.getString(cur.getColumnIndex("totalLength")));
				hashMap.put("canPlay",
						cur.getString(cur.getColumnIndex("canPlay")));
				rList.add(hashMap);
			}
		} catch (Exception e) {
			// The exception is discarded, and the caller gets whatever rows were collected before
			// the failure, possibly none.
			e.getMessage();
		} finally {
			// The cursor is closed in finally so it is released on both the normal path and the
			// error path.
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return rList;
	}
}
