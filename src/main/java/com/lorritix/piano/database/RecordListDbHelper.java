/*
 * Creates, in updateOldVideoRecord41.db, an info table with the same recording columns used by
 * RecordOpenHelper and its siblings. Every declared type gets numeric affinity in SQLite, so
 * numeric-looking text such as a record id or comment count is stored as a number.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordListDbHelper extends SQLiteOpenHelper{
	
	public RecordListDbHelper(Context context) {
		super(context, "updateOldVideoRecord41.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// SQLiteOpenHelper calls this only when the file does not yet exist, so the table is
		// always new at this point.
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
	 * Nothing is migrated here; a version increase keeps the original table exactly as created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
            int newVersion) {

	}

}
