/*
 * Reads and writes the InfoDatabaseHelper info table for the account currently stored in
 * PreferenceStore. queryRecords returns each matching row as a ten-string list. While scanning, it
 * repairs rows by stamping in the current account id and token, or by copying name into namethree.
 * insertRecord adds one row from a positional list, and delete removes a row by _id.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class LocalRecordStore {
	InfoDatabaseHelper dbHelper;

	public LocalRecordStore(Context context){
		dbHelper = new InfoDatabaseHelper(context);
	}

	/**
	 * Leaves the database open because queryRecords calls it mid-scan. getWritableDatabase returns
	 * the same open instance, and closing it here would invalidate the live cursor.
	 */
	private void updateNameThree(String[] args,String stringTwo){
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("namethree", stringTwo);

		db.update("info", values, "_id=?", args);
	}

	private String currentAccountId(){
//		判断当前accountId
		String stringOne = PreferenceStore.getInstance().getAccountId();
		return  stringOne;
	}
	
	/**
	 * Each returned row holds namethree (or name), bookid, staffid, state, _id, daiyong, daiyong2,
	 * isshare, accountid and token, in that order. This differs from insertRecord's input, which
	 * has no _id slot. Any exception ends the scan, and the rows collected so far are returned.
	 */
	public ArrayList queryRecords(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery("select * from info where accountid=? or (accountid is null and token is null) or (accountid='' and token='') or (accountid='1' and token='')", new String[]{currentAccountId()});
			while(cursor.moveToNext()){
				ArrayList<String> arrayList = new ArrayList<String>();
				
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String bookid = cursor.getString(cursor.getColumnIndex("bookid"));
				String staffid = cursor.getString(cursor.getColumnIndex("staffid"));
				String state = cursor.getString(cursor.getColumnIndex("state"));
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String daiyong = cursor.getString(cursor.getColumnIndex("daiyong"));
				String daiyong2 = cursor.getString(cursor.getColumnIndex("daiyong2"));
				String isshare = cursor.getString(cursor.getColumnIndex("isshare"));
				String accountid = cursor.getString(cursor.getColumnIndex("accountid"));
				String token = cursor.getString(cursor.getColumnIndex("token"));
				String three = cursor.getString(cursor.getColumnIndex("namethree"));
				
				// A row with no usable account takes the current account id and token, both in the
				// database and in the returned list. That covers both fields null, both empty, or
				// account "1" with an empty token.
				if((accountid==null&&token==null) || (accountid.equals("") && token.equals("")) || (accountid.equals("1") && token.equals(""))){
					updateAccountToken(new String[]{"" + id});
					accountid = PreferenceStore.getInstance().getAccountId();
					token = PreferenceStore.getInstance().getToken();
				}

				// fall back to the record name when namethree is missing
				if(three==null || three.equals("")){
					updateNameThree(new String[]{"" + id},name);
					three = name;
				}
				
				arrayList.add(three);
				arrayList.add(bookid);
				arrayList.add(staffid);
				arrayList.add(state);
				arrayList.add(id);
				arrayList.add(daiyong);
				arrayList.add(daiyong2);
				arrayList.add(isshare);
				arrayList.add(accountid);
				arrayList.add(token);
				
				list.add(arrayList);
			}
		}catch (Exception e) {
			
		}finally{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		db.close();
		return list;
	}
	
	/**
	 * List position maps to column as 0 name (also copied to namethree), 1 bookid, 2 staffid, 3
	 * state, 4 daiyong, 5 daiyong2, 6 isshare, 7 accountid, 8 token. Later entries are ignored,
	 * and a null or empty entry leaves its column NULL. Example: ["Etude","12",""] stores name and
	 * namethree Etude and bookid 12, with no staffid.
	 */
	public void insertRecord(ArrayList<String> arrayList){
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		for(int i = 0 ; i < arrayList.size() ; i ++){
			if (i == 0) {
				if (arrayList.get(i) != null && !arrayList.get(i).equals("")) {
					values.put("name", arrayList.get(i));
					values.put("namethree", arrayList.get(i));
				}
			}
				 if (i == 1 && arrayList.get(i) != null && !arrayList.get(i).equals("")) 
				values.put("bookid", arrayList.get(i));
				 if (i == 2 && arrayList.get(i) != null && !arrayList.get(i).equals("")) 
				values.put("staffid", arrayList.get(i));
				 if (i == 3 && arrayList.get(i) != null && !arrayList.get(i).equals("")) 
				values.put("state", arrayList.get(i));
				 if (i == 4 && arrayList.get(i) != null && !arrayList.get(i).equals(""))
				values.put("daiyong", arrayList.get(i));
				 if (i == 5 && arrayList.get(i) != null && !arrayList.get(i).equals(""))
				values.put("daiyong2", arrayList.get(i));
				 if (i == 6 && arrayList.get(i) != null && !arrayList.get(i).equals(""))
				values.put("isshare", arrayList.get(i));
				 if (i == 7 && arrayList.get(i) != null && !arrayList.get(i).equals(""))
				values.put("accountid", arrayList.get(i));
				 if (i == 8 && arrayList.get(i) != null && !arrayList.get(i).equals(""))
				values.put("token", arrayList.get(i));
		}
		db.insert("info", null, values);
		db.close();
	}
	
	/**
	 * Overwrites accountid and token in the row whose _id is args[0] with the stored preference
	 * values. Like updateNameThree, it does not close the database.
	 */
	public void updateAccountToken(String[] args){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		ContentValues values = new ContentValues();
		values.put("accountid", PreferenceStore.getInstance().getAccountId());
		values.put("token", PreferenceStore.getInstance().getToken());
	
		db.update("info", values, "_id=?", args);
		}

	public void delete(int id){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The id is an int, so concatenating it into the where clause always yields a numeric
		// literal.
		db.delete("info","_id="+id, null);
		db.close();
	}
}
