/*
 * Creates the info table of uploaded recordings in updateNewRecord11.db, holding uploader,
 * teacher, book, staff and record ids, praise and comment counts, price, mark, status and media
 * URL. Every column is declared as text in SQLite, so text that looks like a number is
 * stored as given.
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
								+ "UploadDate text,"
							    + "UserAvatar text," 
							    + "TeacherName text,"
							    + "BookName text," 
							    + "RecordName text," 
							    + "StaffID text," 
							    + "AccountID text,"
							    + "RecordID text,"
							    + "PraiseCount text,"
							    + "Comment text,"
							    + "Organization text,"
							    + "UnitPrice text,"
							    + "StaffName text,"
							    + "MarkResult text,"
							    + "Status text,"
							    + "BookID text,"
							    + "Category text,"
							    + "FileType text,"
							    + "AccountName text,"
							    + "RecordUrl text,"
							    + "CommentCount text"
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
