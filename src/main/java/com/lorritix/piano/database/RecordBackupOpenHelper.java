/*
 * Creates, in updateNewVideoRecord01.db, an info table with the same recording columns as
 * RecordOpenHelper. Because every declared type gets numeric affinity in SQLite, a numeric-looking
 * value such as a praise count or id is stored as a number and read back as its text form.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordBackupOpenHelper extends SQLiteOpenHelper{
	
	public RecordBackupOpenHelper(Context context) {
		super(context, "updateNewVideoRecord01.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// SQLiteOpenHelper calls this only for a new file, so the plain create statement never
		// meets an existing table.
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
	 * No migration happens here, so the schema stays as first created at version 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
            int newVersion) {

	}

}
