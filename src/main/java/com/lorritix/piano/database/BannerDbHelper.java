/*
 * Creates an info table of banner entries in updateVideoGalleryRecord11.db, with
 * AdInfoOpenHelper's ad columns minus AdType. Only onCreate shapes the table, and onUpgrade is
 * empty, so a version change leaves it untouched.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BannerDbHelper extends SQLiteOpenHelper{
	
	public BannerDbHelper(Context context) {
		super(context, "updateVideoGalleryRecord11.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL("create table info("
								+ "_id integer primary key autoincrement," 	
								+ "ID string,"
							    + "Title string," 
							    + "Category string,"
							    + "ImageUrl string," 
							    + "HtmlUrl string," 
							    + "MusicUrl string," 
							    + "TextValue string"
							    + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
            int newVersion) {

	}

}
