/*
 * Keeps banner entries in a local SQLite table named info through BannerDbHelper. saveBanners
 * inserts one row from a positional list of strings, loadBanners reads all rows back as lists of
 * column strings, and clearBanners empties the table. Each method asks the helper for a writable
 * database on its own, so the calls need no set order.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class BannerStore {

	BannerDbHelper helper;
	
	public BannerStore(Context context) {
		
		helper = new BannerDbHelper(context);
		
	}
	
	/**
	 * Each inner list holds _id, ID, Title, Category, ImageUrl, HtmlUrl, MusicUrl and TextValue as
	 * strings, in that order. An empty table yields an empty list, and if a read throws, the rows
	 * gathered so far are returned.
	 */
	public ArrayList loadBanners()
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList data = new ArrayList();
		Cursor cursor = null;
		try
		{
			cursor = db.query("info", null, null, null, null, null, null);
			 
			 int i = 0;
			 while(cursor.moveToNext())
			 {
				 ArrayList item = new ArrayList();
				 String ID = cursor.getString(cursor.getColumnIndex("_id"));
				 String id = cursor.getString(cursor.getColumnIndex("ID"));
				 String Title = cursor.getString(cursor.getColumnIndex("Title"));
				 String Category = cursor.getString(cursor.getColumnIndex("Category"));
				 String ImageUrl = cursor.getString(cursor.getColumnIndex("ImageUrl"));
				 String HtmlUrl = cursor.getString(cursor.getColumnIndex("HtmlUrl"));
				 String MusicUrl = cursor.getString(cursor.getColumnIndex("MusicUrl"));
				 String TextValue = cursor.getString(cursor.getColumnIndex("TextValue"));			 
				 
				 item.add(ID);
				 item.add(id);
				 item.add(Title);
				 item.add(Category);
				 item.add(ImageUrl);
				 item.add(HtmlUrl);
				 item.add(MusicUrl);
				 item.add(TextValue);
				 
				 data.add(item);
				 
				 i++;
			 }
		}
		catch(Exception ex)
		{
		}
		finally
		{
			if(cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		db.close();
		
		return data;
	}

	/**
	 * Indexes 0 to 6 map to ID, Title, Category, ImageUrl, HtmlUrl, MusicUrl and TextValue, so
	 * loaded lists are shifted by one: a Title saved at index 1 comes back at index 2, after _id.
	 * Null or empty entries leave their column unset, and entries past index 6 are ignored.
	 */
	public void saveBanners(ArrayList dataList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		for(int i = 0;i<dataList.size();i++)
		{
			if (i == 0 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("ID", (String) dataList.get(i));
			}
			if (i == 1 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("Title", (String) dataList.get(i));
			}
			if (i == 2 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("Category", (String) dataList.get(i));
			}
			if (i == 3 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("ImageUrl", (String) dataList.get(i));
			}
			if (i == 4 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("HtmlUrl", (String) dataList.get(i));
			}
			if (i == 5 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("MusicUrl", (String) dataList.get(i));
			}
			if (i == 6 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("TextValue", (String) dataList.get(i));
			}

		}
		

		db.insert("info", null, cv);

		db.close();
	}

	public void clearBanners() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from info");
	}
	
}
