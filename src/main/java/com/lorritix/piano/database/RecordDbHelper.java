/*
 * Creates, in updateOldRecord51.db, an info table whose columns match RecordOpenHelper's recording
 * layout. Every declared type gets numeric affinity in SQLite, so text that looks like a number,
 * such as an id or a count, is stored as a number.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDbHelper extends SQLiteOpenHelper{
	
	public RecordDbHelper(Context context) {
		super(context, "updateOldRecord51.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// This runs once, when the file is new, so the missing "if not exists" clause never
		// matters here.
		sqLiteDatabase.execSQL("create table info("
								+ "_id integer primary key autoincrement," 	
								+ "UploadDate string,"
							    + "UserAvatar string," 
							    + "TeacherName string,"
							    + "BookName string," 
							    + "RecordName string," 
							    + "StaffID string," 
							    + "AccountID string,"
							    + "RecordID string,"
							    + "PraiseCount string,"
							    + "Comment string,"
							    + "Organization string,"
							    + "UnitPrice string,"
							    + "StaffName string,"
							    + "MarkResult string,"
							    + "Status string,"
							    + "BookID string,"
							    + "Category string,"
							    + "FileType string,"
							    + "AccountName string,"
							    + "RecordUrl string,"
							    + "CommentCount strin"
							    + ");");
	}

	/**
	 * This method is empty, so a higher version number would leave the existing table and its rows
	 * untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
            int newVersion) {

	}

}
