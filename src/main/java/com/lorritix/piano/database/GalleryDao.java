/*
 * Stores the gallery banner list in the infotwo table of updateGalleryRecord21.db and turns rows
 * back into BannerInfo objects. saveGalleryItems only appends, so a caller replacing the list must
 * call clearGalleryItems first. queryGalleryItems returns every row.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.piano.model.BannerInfo;

import java.util.ArrayList;

public class GalleryDao {
	GalleryRecordDatabaseHelper dbHelper;

	/**
	 * The table check is needed because AdInfoOpenHelper shares this file name and version. If
	 * AdInfoOpenHelper created the file, GalleryRecordDatabaseHelper.onCreate never runs.
	 */
	public GalleryDao(Context context) {
		dbHelper = new GalleryRecordDatabaseHelper(context);
		// make sure the infotwo table exists even if the database file was created without it
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("create table if not exists infotwo("
				+ "_id integer primary key autoincrement,"
				+ "titleimg varchar(100)," + "htmllink varchar(100),"
				+ "space1 varchar(100)," + "space2 varchar(100),"
				+ "space3 varchar(100)," + "space4 varchar(100),"
				+ "space5 varchar(100)" + ");");
	}

	/**
	 * space1 becomes the text value and space2 the id, each turned into "" when NULL. titleimg and
	 * htmllink are passed through unchanged and may be null. An exception ends the loop and
	 * returns what was read so far.
	 */
	public ArrayList queryGalleryItems() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ArrayList<BannerInfo> list = new ArrayList<BannerInfo>();
		Cursor cursor = null;
		try {
			cursor = db.query("infotwo", null, null, null, null, null, null);
			int count = 0;
			while (cursor.moveToNext()) {
				BannerInfo recordItem = new BannerInfo();
				String titleimg = cursor.getString(cursor
						.getColumnIndex("titleimg"));
				String htmllink = cursor.getString(cursor
						.getColumnIndex("htmllink"));
				String textValue = cursor.getString(cursor
						.getColumnIndex("space1"));
				String id = cursor.getString(cursor.getColumnIndex("space2"));
				
				recordItem.setTitleImage(titleimg);
				recordItem.setHtmlLink(htmllink);
				recordItem.setTextValue(textValue != null ? textValue : "");
				recordItem.setId(id != null ? id : "");
				list.add(recordItem);
				count++;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		db.close();
		return list;
	}

	/**
	 * Each element must be a BannerInfo, or the cast throws. Null or empty fields are left out, so
	 * their column stays NULL, which queryGalleryItems reads back as "" for text and id.
	 */
	public void saveGalleryItems(ArrayList infos) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		for (int i = 0; i < infos.size(); i++) {
			ContentValues values = new ContentValues();
			if (((BannerInfo) infos.get(i)).getTitleImage() != null
					&& !((BannerInfo) infos.get(i)).getTitleImage().equals(""))
				values.put("titleimg", ((BannerInfo) infos.get(i)).getTitleImage());
			if (((BannerInfo) infos.get(i)).getHtmlLink() != null
					&& !((BannerInfo) infos.get(i)).getHtmlLink().equals(""))
				values.put("htmllink", ((BannerInfo) infos.get(i)).getHtmlLink());
			if (((BannerInfo) infos.get(i)).getTextValue() != null
					&& !((BannerInfo) infos.get(i)).getTextValue().equals(""))
				values.put("space1", ((BannerInfo) infos.get(i)).getTextValue());
			if (((BannerInfo) infos.get(i)).getId() != null
					&& !((BannerInfo) infos.get(i)).getId().equals(""))
				values.put("space2", ((BannerInfo) infos.get(i)).getId());
			db.insert("infotwo", null, values);
		}
		db.close();
	}

	/**
	 * Deletes every row and leaves the database open.
	 */
	public void clearGalleryItems() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from infotwo");
	}
}
