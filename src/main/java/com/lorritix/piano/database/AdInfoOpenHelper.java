/*
 * Describes an info table of ad entries (id, title, category, image, page and music URLs, text and
 * ad type) in updateGalleryRecord21.db, the same file and version GalleryRecordDatabaseHelper
 * opens. Its onCreate runs only if this helper is the one that creates the file, and onUpgrade
 * changes nothing.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdInfoOpenHelper extends SQLiteOpenHelper{
	
	public AdInfoOpenHelper(Context context) {
		super(context, "updateGalleryRecord21.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL("create table if not exists info("
								+ "_id integer primary key autoincrement," 	
								+ "ID string,"
							    + "Title string," 
							    + "Category string,"
							    + "ImageUrl string," 
							    + "HtmlUrl string," 
							    + "MusicUrl string," 
							    + "TextValue string,"
							    + "AdType varchar(100)"
							    + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
            int newVersion) {

	}

}
