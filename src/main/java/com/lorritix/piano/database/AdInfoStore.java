/*
 * Keeps advertisement entries in a SQLite table named info, reached through an AdInfoOpenHelper.
 * The constructor first checks the table layout, then drops and rebuilds the table if the AdType
 * column is missing. Rows go in through insert as positional string lists and come back from
 * queryAll as lists of eight strings. deleteAll empties the table.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class AdInfoStore {
	AdInfoOpenHelper dbHelper;

	public AdInfoStore(Context context) {
		dbHelper = new AdInfoOpenHelper(context);

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A table without AdType is dropped with all its rows, and the create statement below
		// rebuilds it with every column; a table that already has AdType is left as it is by both
		// statements.
		if (!hasColumn(db, "info", "AdType", "varchar(100)")) {
            db.execSQL("drop table if exists info");
        }
		db.execSQL("create table if not exists  info(_id integer primary key autoincrement,ID string,Title string,Category string,ImageUrl string,HtmlUrl string,MusicUrl string,TextValue string,AdType varchar(100));");
	}


	/**
	 * Decides by column name alone. LIMIT 0 returns no rows but still reports the column list, so
	 * getColumnIndex gives -1 exactly when the column is absent. If the table does not exist,
	 * rawQuery throws, the exception is swallowed and the result is false.
	 */
	private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        
	    String sql = null;
	    Cursor c = null;
	    boolean result = false;
	    
	    try {
	        sql="SELECT * FROM " + tableName + " LIMIT 0";
	        c = db.rawQuery(sql, null);
	        if (c!=null) {
	            int iCol = c.getColumnIndex(columnName);
	            if (iCol !=-1) {
	                result = true;
	            } 
	        }
	    } catch(Exception e) {
	         // there was an exception so the field does not exist
	    } finally {
	        if (c!=null && !c.isClosed()) {
	            c.close();
	        }
	    }
	    return result;
	}

	public ArrayList queryAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ArrayList data = new ArrayList();
		Cursor cursor = null;
		// Any exception while reading ends the loop, and the rows collected so far are still
		// returned.
		try {
			cursor = db.query("info", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				// Each row becomes a list in this fixed order: _id, ID, Title, Category, ImageUrl,
				// HtmlUrl, MusicUrl, TextValue; AdType is not read, and NULL columns appear as
				// null entries.
				ArrayList rowAl = new ArrayList();
				String id = cursor.getString(
						cursor.getColumnIndex("_id"));
				String AdID =  cursor.getString(
						cursor.getColumnIndex("ID"));
				String Title = cursor.getString(
						cursor.getColumnIndex("Title"));
				String Category =  cursor.getString(
						cursor.getColumnIndex("Category"));
				String ImageUrl =  cursor.getString(
						cursor.getColumnIndex("ImageUrl"));
				String HtmlUrl =  cursor.getString(
						cursor.getColumnIndex("HtmlUrl"));
				String MusicUrl =  cursor.getString(
						cursor.getColumnIndex("MusicUrl"));
				String TextValue =  cursor.getString(
						cursor.getColumnIndex("TextValue"));
				
				rowAl.add(id);
				rowAl.add(AdID);
				rowAl.add(Title);
				rowAl.add(Category);
				rowAl.add(ImageUrl);
				rowAl.add(HtmlUrl);
				rowAl.add(MusicUrl);
				rowAl.add(TextValue);
				data.add(rowAl);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Closes the helper's database; the next call reopens it through getWritableDatabase.
		db.close();
		
		return data;
	}

	public void insert(ArrayList al) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Index i picks the column: 0 ID, 1 Title, 2 Category, 3 ImageUrl, 4 HtmlUrl, 5 MusicUrl,
		// 6 TextValue. Entries past 6 are ignored, and null or empty strings are skipped, so that
		// column stays NULL. For ["A7", "", "News"] the row gets ID A7 and Category News, with
		// Title NULL.
		for (int i = 0; i < al.size(); i++) {
			if (i == 0 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("ID", (String) al.get(i));
			}
			if (i == 1 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("Title", (String) al.get(i));
			}
			if (i == 2 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("Category", (String) al.get(i));
			}
			if (i == 3 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("ImageUrl", (String) al.get(i));
			}
			if (i == 4 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("HtmlUrl", (String) al.get(i));
			}
			if (i == 5 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("MusicUrl", (String) al.get(i));
			}
			if (i == 6 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("TextValue", (String) al.get(i));
			}
		}
		// 执行插入操作
		db.insert("info", null, values);
		db.close();
	}

	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every row but keeps the table; because _id is AUTOINCREMENT, new rows are
		// numbered after the largest id used before.
		db.execSQL("delete from info");
	}

}
