/*
 * Creates the sysMessage.db SQLite file used for messages, at schema version 1 with an upgrade
 * step that does nothing.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {

	public MessageDbHelper(Context context) {
		super(context, "sysMessage.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the autoincrement key; ID, CreateDate and Content hold the message fields.
		db.execSQL("create table info(_id integer primary key autoincrement,ID string,CreateDate string,Content string);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
