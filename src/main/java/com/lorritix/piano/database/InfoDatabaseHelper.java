/*
 * Opens updateRecord4.db at schema version 4 and owns its info table, the per-account record list
 * used by LocalRecordStore. A new install gets the createSqlV3 layout in onCreate. An upgrade from
 * any older version adds the three newer columns in place instead of rebuilding the table. A
 * downgrade drops and recreates the table.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InfoDatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * V1 is the V3 layout without accountid, token and namethree, which are exactly the columns
	 * onUpgrade adds. An upgraded table therefore ends with the same columns as a freshly created
	 * one.
	 */
	private String createSqlV1 = "create table if not exists info("
			+ "_id integer primary key autoincrement," 	
		    + "name string,"
		    + "bookid string,"
		    + "staffid string,"
		    + "state string,"
		    + "daiyong string,"
		    + "daiyong2 string,"
			+ "isshare string"
		    + ");";
	
	private String createSqlV2 = "create table if not exists info("
			+ "_id integer primary key autoincrement," 	
		    + "name string,"
		    + "bookid string,"
		    + "staffid string,"
		    + "state string,"
		    + "daiyong string,"
		    + "daiyong2 string,"
			+ "isshare string,"
		    + "accountid string,"
		    + "token string"
		    + ");";
	
	private String createSqlV3 = "create table if not exists info("
			+ "_id integer primary key autoincrement," 	
		    + "name string,"
		    + "bookid string,"
		    + "staffid string,"
		    + "state string,"
		    + "daiyong string,"
		    + "daiyong2 string,"
			+ "isshare string,"
		    + "accountid string,"
		    + "token string,"
			+ "namethree varchar(100)"
		    + ");";
	
	private String currentSql = "";
	
	public InfoDatabaseHelper(Context context) {
		
		super(context, "updateRecord4.db", null, 4);
		
		currentSql = createSqlV3;
		
	}

	/**
	 * Reads the column names with a zero-row query and runs ALTER TABLE only when the column is
	 * absent. It returns true if the column already existed. Example: for an info table lacking
	 * namethree, getColumnIndex gives -1, so "alter table info add column namethree varchar(100)"
	 * runs and false is returned. Errors such as a missing table are swallowed.
	 */
	private boolean addColumnIfMissing(SQLiteDatabase sqLiteDatabase, String table, String column, String columnType) {
		Cursor cursor = null;
		boolean columnExsit = false;
		try {
			cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+table+" LIMIT 0",
					null);
			if (cursor != null && cursor.getColumnIndex(column) != -1) {
				columnExsit = true;
			} else {
				columnExsit = false;
			}
			if (!columnExsit)
				sqLiteDatabase.execSQL("alter table "+table+" add column "+column+" "+columnType);
		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return columnExsit;
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls back.
		// The result is no table and no error reported to the caller.
		try {
			
			sqLiteDatabase.beginTransaction();
			
			currentSql = createSqlV3;
			
			sqLiteDatabase.execSQL(currentSql);
			
			sqLiteDatabase.setTransactionSuccessful();
			
		} catch (Exception e) {
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade discards every stored record before recreating the empty table.
		db.execSQL("drop table if exists info");
		onCreate(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
            int newVersion) {
		// add accountid
		addColumnIfMissing(sqLiteDatabase,"info","accountid","string");
		// add token
		addColumnIfMissing(sqLiteDatabase,"info","token","string");
		// add namethree
		addColumnIfMissing(sqLiteDatabase,"info","namethree","varchar(100)");
	}

}
