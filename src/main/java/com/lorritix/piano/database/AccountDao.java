/*
 * Keeps user account records in one SQLite table, one row per account id, and maps each column to
 * a field of a ContentInfo object. The constructor creates the table when it is missing. saveUser,
 * updateUser and updateField write rows, queryUser reads one back and deleteUser removes them.
 * Each write stamps currentTime with the current millisecond time, and queryUser sorts by it, so a
 * lookup without an id yields the most recently written row. Methods fetch the database from
 * DatabaseHelper again before use because most of them end by calling close().
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.piano.model.ContentInfo;

public class AccountDao {
	/**
	 * Reassigned before use in each method, since close() runs at the end of most operations.
	 */
	private SQLiteDatabase database;
	private String tableName = "user_table";
	// 数据库表字段定义
	private String accountColumn = "accountid";

	public AccountDao() {
		database = DatabaseHelper.getInstance().openDatabase();
		if (!DatabaseHelper.getInstance().tableExists(tableName)) {
			// accountid is the primary key, so a second insert with the same id cannot add a row;
			// saveUser checks first and sends existing ids to updateUser.
			database.execSQL("create table if not exists "
					+ tableName
					+ " ("
					+ accountColumn
					+ " varchar(100) primary key, "
					+ "accountName varchar(100),"
					+ "token"
					+ " varchar(100), "
					+ "isVerify"
					+ " varchar(100), "
					+ "currentTime"
					+ " bigint,"
					+ "totalStaffNum"
					+ " varchar(100),"
					+ "recordCount"
					+ " varchar(100),"
					+ "uavatar"
					+ " varchar(100),"
					+ "goldbean"
					+ " varchar(100),"
					+ "isFirstLogin"
					+ " varchar(10),"
					+ "inviteCode"
					+ " varchar(100),"
					+ "permissions"
					+ " varchar(100),"
					+ "RealName"
					+ " varchar(100),"
					+ "PhoneNo"
					+ " varchar(20),"
					+ "Email"
					+ " varchar(100),"
					+ "Gender"
					+ " varchar(10),"
					+ "Address"
					+ " varchar(150),"
					+ "userStated"
					+ " varchar(10),"
					+ "HxAccount"
					+ " varchar(50)" + ");");
		}

	}

	/**
	 * Sets one column for an account, first creating a bare row holding only the id if none is
	 * stored. For example, updateField("u1", "token", "abc") on an empty table inserts a row for
	 * u1 through saveUser, then sets token to abc and currentTime to now. A key outside the listed
	 * columns changes only currentTime. Returns this so calls can be chained.
	 */
	public AccountDao updateField(String account, String key,
			String value) {
		if (account != null && !"".equals(account)) {
			// An empty tag from queryUser is taken to mean no row is stored for this id.
			ContentInfo hashMap = queryUser(account);
			if (hashMap.getTag().equals("")) {
				ContentInfo cur = new ContentInfo();
				cur.setTag(account);
				saveUser(cur);
			}
		}
		// queryUser and saveUser close the database, so it is fetched again before the update.
		database = DatabaseHelper.getInstance().openDatabase();
		ContentValues args = new ContentValues();
		// Only these literal keys become column names in the update, so the caller's key string
		// never reaches the SQL itself.
		if ("accountName".equals(key)) {
			args.put("accountName", value);
		} else if ("token".equals(key)) {
			args.put("token", value);
		} else if ("isVerify".equals(key)) {
			args.put("isVerify", value);
		} else if ("totalStaffNum".equals(key)) {
			args.put("totalStaffNum", value);
		} else if ("recordCount".equals(key)) {
			args.put("recordCount", value);
		} else if ("uavatar".equals(key)) {
			args.put("uavatar", value);
		} else if ("goldbean".equals(key)) {
			args.put("goldbean", value);
		} else if ("isFirstLogin".equals(key)) {
			args.put("isFirstLogin", value);
		} else if ("inviteCode".equals(key)) {
			args.put("inviteCode", value);
		} else if ("permissions".equals(key)) {
			args.put("permissions", value);
		} else if ("RealName".equals(key)) {
			args.put("RealName", value);
		} else if ("PhoneNo".equals(key)) {
			args.put("PhoneNo", value);
		} else if ("Email".equals(key)) {
			args.put("Email", value);
		} else if ("Gender".equals(key)) {
			args.put("Gender", value);
		} else if ("Address".equals(key)) {
			args.put("Address", value);
		} else if ("userStated".equals(key)) {
			args.put("userStated", value);
		} else if ("HxAccount".equals(key)) {
			args.put("HxAccount", value);
		}
		// Refreshing the timestamp on every field change makes this account sort first in
		// queryUser.
		long curTime = System.currentTimeMillis();
		args.put("currentTime", curTime);
		database.update(tableName, args,
				accountColumn + "=?", new String[] { String.valueOf(account) });
		return this;
	}

	public void close() {
		DatabaseHelper.getInstance().closeDatabase();
	}

	/**
	 * Inserts the record when its tag, the account id, has no row yet, and closes afterwards;
	 * otherwise it hands off to updateUser, which overwrites every column.
	 */
	public void saveUser(ContentInfo ccContentInfo) {
		ContentInfo hashMap = queryUser(ccContentInfo.getTag());
		if (hashMap.getTag().equals("")) {
			// queryUser has just closed the database, so it is fetched again before the insert.
			database = DatabaseHelper.getInstance().openDatabase();
			ContentValues cv = new ContentValues();
			// ContentInfo fields are reused as columns: tag holds the id, color the name, size the
			// token, and so on; queryUser reads each column back into the same field.
			cv.put(accountColumn, ccContentInfo.getTag());
			cv.put("accountName", ccContentInfo.getColor());
			cv.put("token", ccContentInfo.getSize());
			cv.put("isVerify", ccContentInfo.getDuration());
			long curTime = System.currentTimeMillis();
			cv.put("currentTime", curTime);
			cv.put("totalStaffNum", ccContentInfo.code);
			cv.put("recordCount", ccContentInfo.title);
			cv.put("uavatar", ccContentInfo.getStatus());
			cv.put("goldbean", ccContentInfo.getLabel());
			cv.put("isFirstLogin", ccContentInfo.getValue());
			cv.put("inviteCode", ccContentInfo.getUnit());
			cv.put("permissions", ccContentInfo.getRawList());
			cv.put("RealName", ccContentInfo.subtitle);
			cv.put("PhoneNo", ccContentInfo.url);
			cv.put("Email", ccContentInfo.content);
			cv.put("Gender", ccContentInfo.source);
			cv.put("Address", ccContentInfo.extra2);
			cv.put("userStated", ccContentInfo.extra3);
			cv.put("HxAccount", ccContentInfo.extra4);
			database.insert(tableName, null, cv);
			close();
		} else {
			updateUser(ccContentInfo);
		}

	}

	/**
	 * 删除用户信息 account：用户ID
	 */
	public boolean deleteUser(String account) {
		// A null id clears the whole table and reports true whatever was removed; otherwise the
		// result is true only when at least one row matched.
		boolean result = true;
		database = DatabaseHelper.getInstance().openDatabase();
		if (account == null) {
			database.delete(tableName, null, null);
			close();
		} else if (database.delete(tableName, accountColumn + "=?",
				new String[] { account }) > 0) {
			close();

		} else {
			close();
			result = false;
		}
		return result;
	}

	/**
	 * 查询用户信息 account:用户ID
	 */
	public ContentInfo queryUser(String account) {
		Cursor cur = null;
		database = DatabaseHelper.getInstance().openDatabase();
		// Returned as constructed when no row matches or reading fails, which callers detect
		// through its tag.
		ContentInfo cur2 = new ContentInfo();
		try {
			String strWhere = "";
			String[] whereArgs = null;
			// With a null or empty id the query has no WHERE clause, so the row returned is the
			// one with the newest currentTime across all accounts.
			if (account != null && !"".equals(account)) {
				strWhere = accountColumn + "=?";
				whereArgs = new String[] { account };
			}
			cur = database
					.query(false,
							tableName,
							new String[] { accountColumn, "accountName",
									"token", "isVerify", "currentTime",
									"totalStaffNum", "recordCount", "uavatar",
									"goldbean", "isFirstLogin", "inviteCode",
									"permissions", "RealName", "PhoneNo",
									"Email", "Gender", "Address", "userStated",
									"HxAccount" }, strWhere, whereArgs, null, null,
							"currentTime DESC", null);

			// Only the first row is read; with an id there is at most one, because accountid is
			// the primary key.
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				cur2.setTag(cur.getString(cur
						.getColumnIndex(accountColumn)));
				cur2.setColor(cur.getString(cur.getColumnIndex("accountName")));
				cur2.setSize(cur.getString(cur.getColumnIndex("token")));
				cur2.setDuration(cur.getString(cur.getColumnIndex("isVerify")));
				// The id field receives the last write time in milliseconds, as text.
				cur2.id = cur.getLong(cur.getColumnIndex("currentTime")) + "";
				cur2.code = cur.getString(cur.getColumnIndex("totalStaffNum"));
				cur2.title = cur.getString(cur.getColumnIndex("recordCount"));
				cur2.setStatus(cur.getString(cur.getColumnIndex("uavatar")));
				cur2.setLabel(cur.getString(cur.getColumnIndex("goldbean")));
				cur2.setValue(cur.getString(cur.getColumnIndex("isFirstLogin")));
				cur2.setUnit(cur.getString(cur.getColumnIndex("inviteCode")));
				cur2.setRawList(cur.getString(cur.getColumnIndex("permissions")));
				cur2.subtitle = (cur.getString(cur.getColumnIndex("RealName")));
				cur2.url = (cur.getString(cur.getColumnIndex("PhoneNo")));
				cur2.content = (cur.getString(cur.getColumnIndex("Email")));
				cur2.source = (cur.getString(cur.getColumnIndex("Gender")));
				cur2.extra2 = cur.getString(cur.getColumnIndex("Address"));
				cur2.extra3 = (cur.getString(cur.getColumnIndex("userStated")));
				cur2.extra4 = cur.getString(cur.getColumnIndex("HxAccount"));

			}
		} catch (Exception e) {
		} finally {
			// Closing in finally releases the cursor even when reading a column throws.
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		close();
		return cur2;
	}

	/**
	 * 更新用户信息 ccContentInfo 用户信息
	 */
	public boolean updateUser(ContentInfo ccContentInfo) {
		// Overwrites every column of the row whose id equals the tag. It never inserts, so it
		// returns false when no row matched; saveUser covers the insert case.
		boolean result = true;
		database = DatabaseHelper.getInstance().openDatabase();
		ContentValues args = new ContentValues();
		args.put("accountName", ccContentInfo.getTag());
		args.put("accountName", ccContentInfo.getColor());
		args.put("token", ccContentInfo.getSize());
		args.put("isVerify", ccContentInfo.getDuration());
		long curTime = System.currentTimeMillis();
		args.put("currentTime", curTime);
		args.put("totalStaffNum", ccContentInfo.code);
		args.put("recordCount", ccContentInfo.title);
		args.put("uavatar", ccContentInfo.getStatus());
		args.put("goldbean", ccContentInfo.getLabel());
		args.put("isFirstLogin", ccContentInfo.getValue());
		args.put("inviteCode", ccContentInfo.getUnit());
		args.put("permissions", ccContentInfo.getRawList());
		args.put("RealName", ccContentInfo.subtitle);
		args.put("PhoneNo", ccContentInfo.url);
		args.put("Email", ccContentInfo.content);
		args.put("Gender", ccContentInfo.source);
		args.put("Address", ccContentInfo.extra2);
		args.put("userStated", ccContentInfo.extra3);
		args.put("HxAccount", ccContentInfo.extra4);
		// update returns the number of rows changed, and 0 means no row has this id.
		if (database.update(tableName, args,
				accountColumn + "=?",
				new String[] { String.valueOf(ccContentInfo.getTag()) }) > 0) {
			close();
		} else {
			close();
			result = false;
		}
		return result;
	}
}
