/*
 * Provides one app-wide SQLite connection to violinForPhone.db. getInstance lazily builds a single
 * helper. openDatabase and closeDatabase share a reference count, so the writable database is
 * opened by the first caller and closed by the last. tableExists lets callers check the schema
 * before creating their own tables, because onCreate and onUpgrade create nothing.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorritix.piano.app.PianoApp;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	private static DatabaseHelper instance = null;
	String createTableSql = "create table if not exists TestUsers(" + "id int primary key," + "name varchar," + "*** varchar)";

	public DatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Counts callers holding the database, so each openDatabase must be balanced by exactly one
	 * closeDatabase. For example, with two DAOs open the count is 2. The first close leaves 1 and
	 * the connection stays open; the second reaches 0 and closes it.
	 */
	private AtomicInteger openCount = new AtomicInteger();

	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper(PianoApp.getInstance(), "violinForPhone.db", null, 1);
		}
		return instance;
	}

	/**
	 * 检查数据库中是否存在该表
	 */
	public boolean tableExists(String tableName) {
		boolean tableExist = false;
		Cursor cursor = null;
		if (tableName == null) {
			return false;
		}
		try {
			// Counts sqlite_master rows of type table with the trimmed name. This reads the
			// database field, so openDatabase must have run first; otherwise the exception is
			// caught and false is returned.
			cursor = database.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name =? ", new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					tableExist = true;
				}
			}

		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return tableExist;
	}

	/**
	 * 打开数据库（首次打开时获取可写数据库）
	 */
	public synchronized SQLiteDatabase openDatabase() {
		if (openCount.incrementAndGet() == 1) {
			database = getWritableDatabase();
		}
		return database;
	}

	/**
	 * 关闭数据库（最后一个使用者关闭时才真正关闭）
	 */
	public synchronized void closeDatabase() {
		try {
			if (openCount != null && openCount.decrementAndGet() == 0 && database != null) {
				database.close();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
