/*
 * Keeps messages in the info table of sysMessage.db through MessageDbHelper. saveMessages inserts
 * one row from a three-string list, loadMessages reads all rows back, and clearMessages and delete
 * remove rows.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class MessageStore {

	MessageDbHelper helper;
	
	public MessageStore(Context context) {
		
		helper = new MessageDbHelper(context);
		
	}
	
	/**
	 * Each inner list holds ID, CreateDate and Content in that order, the same order saveMessages
	 * takes; _id is not included. On an exception the rows read so far are returned.
	 */
	public ArrayList loadMessages()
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
				 String ID = cursor.getString(cursor.getColumnIndex("ID"));
				 String CreateDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
				 String Content = cursor.getString(cursor.getColumnIndex("Content"));
				 
				 item.add(ID);
				 item.add(CreateDate);
				 item.add(Content);
				 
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
	 * Index 0 is ID, 1 is CreateDate and 2 is Content. Null or empty entries leave their column
	 * unset, and later entries are ignored.
	 */
	public void saveMessages(ArrayList dataList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		for(int i = 0;i<dataList.size();i++)
		{
			if (i == 0 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("ID", (String) dataList.get(i));
			}
			if (i == 1 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("CreateDate", (String) dataList.get(i));
			}
			if (i == 2 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("Content", (String) dataList.get(i));
			}

		}
		

		db.insert("info", null, cv);

		db.close();
	}

	public void clearMessages() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from info");
	}
	
	public void delete(int id)
	 {
	  SQLiteDatabase db = helper.getWritableDatabase();
	  // Matches the autoincrement _id key, not the ID column: delete(5) removes the row whose _id
	  // is 5, or nothing if there is no such row.
	  db.delete("info", "_id="+id, null);
	  db.close();
	 }
}
