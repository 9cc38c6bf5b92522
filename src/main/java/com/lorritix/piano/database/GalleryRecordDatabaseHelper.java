/*
 * Creates the infotwo table in updateGalleryRecord21.db, the store behind GalleryDao, which keeps
 * a banner's text in space1 and its id in space2. AdInfoOpenHelper opens the same file name at the
 * same version, so only the helper that creates the file first runs its onCreate.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GalleryRecordDatabaseHelper extends SQLiteOpenHelper{
	
	public GalleryRecordDatabaseHelper(Context context) {
		super(context, "updateGalleryRecord21.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL("create table if not exists infotwo("
								+ "_id integer primary key autoincrement," 	
							    + "titleimg varchar(100)," 
							    + "htmllink varchar(100),"
							    + "space1 varchar(100)," 
							    + "space2 varchar(100)," 
							    + "space3 varchar(100)," 
							    + "space4 varchar(100)," 
							    + "space5 varchar(100)"
							    + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
            int newVersion) {

	}

}
