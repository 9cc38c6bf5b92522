package com.lorritix.piano.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.piano.database.DatabaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天联系人的本地存储（contacts表），保存时按昵称取分组首字母
 */
public class UserDao {

	private static final String TABLE = "contacts";

	public UserDao(Context context) {
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		database.execSQL("create table if not exists " + TABLE
				+ " (username varchar(100) primary key, nick varchar(100), avatar varchar(200), header varchar(10))");
		DatabaseHelper.getInstance().closeDatabase();
	}

	/**
	 * 保存联系人，已有的同名联系人被替换
	 */
	public void saveContact(User user) {
		if (user.getHeader() == null) {
			Login.getInstance().setUserHearder(user.getUsername(), user);
		}
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("avatar", user.getAvatar());
		values.put("header", user.getHeader());
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		DatabaseHelper.getInstance().closeDatabase();
	}

	public void saveContactList(List contactList) {
		for (Object user : contactList) {
			saveContact((User) user);
		}
	}

	/**
	 * 所有联系人，按用户名
	 */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		Cursor cursor = database.query(TABLE, new String[] { "username", "nick", "avatar", "header" }, null, null,
				null, null, null);
		while (cursor.moveToNext()) {
			User user = new User(cursor.getString(0));
			user.setNick(cursor.getString(1));
			user.setAvatar(cursor.getString(2));
			user.setHeader(cursor.getString(3));
			users.put(user.getUsername(), user);
		}
		cursor.close();
		DatabaseHelper.getInstance().closeDatabase();
		return users;
	}
}
