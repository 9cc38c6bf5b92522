/*
 * Creates the info table of uploaded recordings in updateNewRecord11.db, holding uploader,
 * teacher, book, staff and record ids, praise and comment counts, price, mark, status and media
 * URL. Every declared type gets numeric affinity in SQLite, so text that looks like a number is
 * stored as a number.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordOpenHelper extends SQLiteOpenHelper{
	
	public RecordOpenHelper(Context context) {
		super(context, "updateNewRecord11.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// This runs only when the database file is first created, so the table cannot already
		// exist here.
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
	 * This method is empty, so raising the version number leaves an existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
            int newVersion) {

	}

}
