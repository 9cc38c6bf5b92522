/*
 * Keeps staff records in the SQLite table music_tab, keyed by account, staffType, bookId and
 * staffID. The constructor opens the shared database through DatabaseHelper and creates the table
 * when it is missing. queryStaffs serves both lookups and the existence check in saveStaff, which
 * inserts new rows or rewrites matching ones via updateStaff. importStaffs parses a JSON array
 * from a stream and feeds each entry through saveStaff with staffType "1", the same type
 * deleteStaff clears for a book.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.Staff;
import com.lorritix.piano.transfer.ZipUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffDao {
	private String tableName = "music_tab";
	private String accountIdColumn="accountid";
	 /**
	  * Public, so code outside this class can use the same open handle.
	  */
	 public SQLiteDatabase database;

	public StaffDao() {
		database = DatabaseHelper.getInstance().openDatabase();
		if (!DatabaseHelper.getInstance().tableExists(tableName)) {
			database.execSQL("create table if not exists "
					+ tableName
					+ " (accountid varchar(100), bookId varchar(100),staffID varchar(100), bookName varchar(100), staffName varchar(100),"
					+ "staffAuthor varchar(100),vedioUrl varchar(100),staffDesc varchar(100),staffDuration varchar(100),markLevel integer,"
					+ "times varchar(100),totalTime integer,latestDate varchar(100),sortID integer,staffType varchar(10),localUri varchar(100));");
		}
	}
	/**
	 * Filters by account and type, then narrows by bookId when it is non-empty, and by staffId
	 * only in that case. For example, bookId "" returns every staff of the type, whatever staffId
	 * holds. bookId must be non-null, and so must staffId whenever bookId is non-empty, since
	 * equals is called on them. Rows come back in ascending sortID; any exception yields the rows
	 * read so far.
	 */
	public List queryStaffs(String accountId,String staffType,String bookId,String  staffId) {
		List staffList = new ArrayList();
		Cursor cursor = null;
		try {
			String where="";
			String[] whereArgs;
			if(bookId.equals("")){
				where = accountIdColumn+"=? and staffType=?";
				whereArgs = new String[] { String.valueOf(accountId), String.valueOf(staffType) };
			}else{
				if(staffId.equals("")){
					where = accountIdColumn+"=? and staffType=? and bookId=?";
					whereArgs = new String[] { String.valueOf(accountId), String.valueOf(staffType), bookId };
				}else{
					where = accountIdColumn+"=? and staffType=? and bookId=? and staffID=?";
					whereArgs = new String[] { String.valueOf(accountId), String.valueOf(staffType), bookId, staffId };
				}
			}
			cursor = database.query(false,tableName,
					new String[] { "accountid", "bookId", "staffID","bookName", "staffName", "staffAuthor", "vedioUrl",
							"staffDesc","markLevel","times",
							"sortID", "totalTime", "latestDate","staffDuration","staffType","localUri"}
							, where,whereArgs, null, null, "sortID ASC",null);
			while (cursor.moveToNext()) {
				Staff staff=new Staff();
				staff.accountId = cursor.getString(cursor.getColumnIndex("accountid"));
				staff.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
				staff.staffId= cursor.getString(cursor.getColumnIndex("staffID"));
				staff.bookName = cursor.getString(cursor.getColumnIndex("bookName"));
				staff.staffName = cursor.getString(cursor.getColumnIndex("staffName"));
				staff.staffAuthor = cursor.getString(cursor.getColumnIndex("staffAuthor"));
				staff.vedioUrl= cursor.getString(cursor.getColumnIndex("vedioUrl"));
				staff.staffDesc = cursor.getString(cursor.getColumnIndex("staffDesc"));
				// markLevel and totalTime are integer columns read with getString, so they arrive
				// as their decimal text.
				staff.markLevel= cursor.getString(cursor.getColumnIndex("markLevel"));
				staff.staffDuration= cursor.getString(cursor.getColumnIndex("staffDuration"));
				staff.times = cursor.getString(cursor.getColumnIndex("times"));
				staff.sortId= cursor.getInt(cursor.getColumnIndex("sortID"));
				staff.totalTime = cursor.getString(cursor.getColumnIndex("totalTime"));
				staff.latestDate = cursor.getString(cursor.getColumnIndex("latestDate"));
				staff.staffType= cursor.getString(cursor.getColumnIndex("staffType"));
				staff.localUri= cursor.getString(cursor.getColumnIndex("localUri"));
				staffList.add(staff);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return staffList;
	}

	public void close() {
		DatabaseHelper.getInstance().closeDatabase();
	}
	/**
	 * Upsert on the same four keys queryStaffs takes. An empty bookId makes that lookup match any
	 * staff of the type, so when such rows exist this call goes to updateStaff instead of
	 * inserting.
	 */
	public void saveStaff(Staff staff) {
		if (queryStaffs(staff.accountId,staff.staffType,staff.bookId,staff.staffId).size() == 0) {
			ContentValues values = new ContentValues();
			values.put("accountid", staff.accountId);
			values.put("bookId", staff.bookId);
			values.put("staffID", staff.staffId);
			values.put("bookName", staff.bookName);
			values.put("staffName", staff.staffName);
			values.put("staffAuthor", staff.staffAuthor);
			values.put("vedioUrl", staff.vedioUrl);
			values.put("staffDesc", staff.staffDesc);
			values.put("markLevel", staff.markLevel);
			values.put("staffDuration", staff.staffDuration);
			values.put("times", staff.times);
			values.put("sortID", staff.sortId);
			values.put("totalTime", staff.totalTime);
			values.put("latestDate", staff.latestDate);
			values.put("staffType", staff.staffType);
			values.put("localUri", staff.localUri);
			database.insert(tableName, null, values);
		} else {
			updateStaff(staff);
		}
	}
	// reads a JSON array of staffs from the stream and saves each one for the account
	public void importStaffs(String accountId,InputStream inputStream){
		String result;
		try {
			// The whole stream is read into one string before parsing. A missing key or bad JSON
			// throws and ends the import, but entries saved before that point stay in the table.
			result = ZipUtils.readString(inputStream);
			JSONArray jsonArray= new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Staff staff=new Staff();
				staff.accountId=accountId;
				staff.staffType="1";
				staff.bookId = jsonObject.getString("BookId");
				staff.staffId = jsonObject.getString("StaffID");
				staff.staffName = jsonObject.getString("StaffName");
                staff.staffAuthor=jsonObject.getString("StaffAuthor");
                staff.vedioUrl = jsonObject.getString("VedioUrl");
                staff.staffDesc = jsonObject.getString("StaffDesc");
                staff.sortId= jsonObject.getInt("SortID");
                staff.sortId=0;
                // Joins dataDir, the account and the book id with no separator after dataDir. For
                // account "a1" and book "7" this gives dataDir followed by "a1/7".
                staff.localUri=PianoApp.dataDir+accountId+"/"+staff.bookId;
				saveStaff(staff);
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed here in every case, so the caller must not read from it
				// afterwards.
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Clears only staffType '1' rows for the book's account and id. The where clause writes bookID
	 * while the column is bookId; this still matches because SQLite column names ignore case.
	 */
	public boolean deleteStaff(Book book){
		return database.delete(tableName, accountIdColumn+"=? and staffType='1' and bookID=?", new String[] { String.valueOf(book.accountId), String.valueOf(book.bookId) }) > 0;
	}
	public boolean updateStaff(Staff staff) {
		ContentValues values = new ContentValues();
		values.put("accountid", staff.accountId);
		values.put("bookId", staff.bookId);
		values.put("staffID", staff.staffId);
		values.put("bookName", staff.bookName);
		values.put("staffName", staff.staffName);
		values.put("staffAuthor", staff.staffAuthor);
		values.put("vedioUrl", staff.vedioUrl);
		values.put("staffDesc", staff.staffDesc);
		values.put("markLevel", staff.markLevel);
		values.put("staffDuration", staff.staffDuration);
		values.put("times", staff.times);
		values.put("sortID", staff.sortId);
		values.put("totalTime", staff.totalTime);
		values.put("latestDate", staff.latestDate);
		values.put("staffType", staff.staffType);
		values.put("localUri", staff.localUri);
       // All columns are rewritten, nulls included, on rows matching account, type, book and staff
       // id. The result is true only when some row matched.
       String where=accountIdColumn+"=? and staffType=? and bookID=? and staffID=?";
		return database.update(tableName,values, where, new String[] { String.valueOf(staff.accountId), String.valueOf(staff.staffType), String.valueOf(staff.bookId), String.valueOf(staff.staffId) }) > 0;
	}
}
