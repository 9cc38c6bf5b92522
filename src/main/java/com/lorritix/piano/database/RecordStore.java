/*
 * Keeps recording entries in a SQLite table named info, opened through a RecordOpenHelper, and
 * returns them as RecordInfo objects. insert writes one row from a positional list of up to 21
 * strings. queryAll maps each row, _id plus those same 21 columns in the same order, back onto a
 * RecordInfo, so element i of an inserted list is column i + 1 of the read. queryAll and insert
 * both fetch the writable database and close it before returning, and deleteAll clears all rows.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.piano.model.RecordInfo;

import java.util.ArrayList;

public class RecordStore {
	/**
	 * Created once per store in the constructor; every method gets its database handle from this
	 * helper.
	 */
	RecordOpenHelper dbHelper;

	public RecordStore(Context context) {
		dbHelper = new RecordOpenHelper(context);
	}


	/**
	 * Reads the whole table with no filter and no ordering, so rows come back in whatever order
	 * the database gives; an empty table yields an empty list.
	 */
	public ArrayList<RecordInfo> queryAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ArrayList<RecordInfo> data = new ArrayList<RecordInfo>();
		Cursor cursor = null;
		// Any exception during the read ends the loop, and the records gathered so far are
		// returned instead of an error.
		try {
			cursor = db.query("info", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				// Builds one fresh RecordInfo per row. Columns are found by name and read as text,
				// so a NULL column sets a null field.
				RecordInfo record=new RecordInfo();
				String id = cursor.getString(
						cursor.getColumnIndex("_id"));
				String UploadDate = cursor.getString(
						cursor.getColumnIndex("UploadDate"));
				String UserAvatar= cursor.getString(
						cursor.getColumnIndex("UserAvatar"));
				String TeacherName = cursor.getString(
						cursor.getColumnIndex("TeacherName"));
				String BookName = cursor.getString(
						cursor.getColumnIndex("BookName"));
				String RecordName = cursor.getString(
						cursor.getColumnIndex("RecordName"));
				String StaffID = cursor.getString(
						cursor.getColumnIndex("StaffID"));
				String AccountID = cursor.getString(
						cursor.getColumnIndex("AccountID"));
				String RecordID = cursor.getString(
						cursor.getColumnIndex("RecordID"));
				String PraiseCount = cursor.getString(
						cursor.getColumnIndex("PraiseCount"));
				String Comment = cursor.getString(
						cursor.getColumnIndex("Comment"));
				String Organization = cursor.getString(
						cursor.getColumnIndex("Organization"));
				String UnitPrice = cursor.getString(
						cursor.getColumnIndex("UnitPrice"));
				String StaffName = cursor.getString(
						cursor.getColumnIndex("StaffName"));
				String MarkResult = cursor.getString(
						cursor.getColumnIndex("MarkResult"));
				String Status = cursor.getString(
						cursor.getColumnIndex("Status"));
				String BookID = cursor.getString(
						cursor.getColumnIndex("BookID"));
				String Category = cursor.getString(
						cursor.getColumnIndex("Category"));
				String FileType = cursor.getString(
						cursor.getColumnIndex("FileType"));
				String AccountName = cursor.getString(
						cursor.getColumnIndex("AccountName"));
				String RecordUrl = cursor.getString(
						cursor.getColumnIndex("RecordUrl"));
				String CommentCount = cursor.getString(
						cursor.getColumnIndex("CommentCount"));
				// Hands all 22 values to the record. The four ID columns go to setters spelled
				// with Id, such as setStaffId.
				record.setId(id);
				record.setUploadDate(UploadDate);
				record.setUserAvatar(UserAvatar);
				record.setTeacherName(TeacherName);
				record.setBookName(BookName);
				record.setRecordName(RecordName);
				record.setStaffId(StaffID);
				record.setAccountId(AccountID);
				record.setRecordId(RecordID);
				record.setPraiseCount(PraiseCount);
				record.setComment(Comment);
				record.setOrganization(Organization);
				record.setUnitPrice(UnitPrice);
				record.setStaffName(StaffName);
				record.setMarkResult(MarkResult);
				record.setStatus(Status);
				record.setBookId(BookID);
				record.setCategory(Category);
				record.setFileType(FileType);
				record.setAccountName(AccountName);
				record.setRecordUrl(RecordUrl);
				record.setCommentCount(CommentCount);
				data.add(record);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Closes the helper's database once the cursor is released; the next call reopens it
		// through getWritableDatabase.
		db.close();
		
		return data;
	}

	public void insert(ArrayList al) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Index i chooses the column in the same order queryAll reads after _id: 0 UploadDate, 1
		// UserAvatar, 5 StaffID, 14 Status, 20 CommentCount, and so on. Elements after index 20
		// are ignored. Null or empty strings are skipped, so that column gets no value in the new
		// row. For example, element 1 "" and element 14 "done" set Status and leave UserAvatar
		// out. Each non-null element must be a String, or the cast throws before the insert runs.
		for (int i = 0; i < al.size(); i++) {
			if (i == 0 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("UploadDate", (String) al.get(i));
			}
			if (i == 1 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("UserAvatar", (String) al.get(i));
			}
			if (i == 2 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("TeacherName", (String) al.get(i));
			}
			if (i == 3 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("BookName", (String) al.get(i));
			}
			if (i == 4 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("RecordName", (String) al.get(i));
			}
			if (i == 5 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("StaffID", (String) al.get(i));
			}
			if (i == 6 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("AccountID", (String) al.get(i));
			}
			if (i == 7 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("RecordID", (String) al.get(i));
			}
			if (i == 8 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("PraiseCount", (String) al.get(i));
			}
			if (i == 9 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("Comment", (String) al.get(i));
			}
			if (i == 10 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("Organization", (String) al.get(i));
			}
			if (i == 11 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("UnitPrice", (String) al.get(i));
			}
			if (i == 12 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("StaffName", (String) al.get(i));
			}
			if (i == 13 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("MarkResult", (String) al.get(i));
			}
			if (i == 14 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("Status", (String) al.get(i));
			}
			if (i == 15 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("BookID", (String) al.get(i));
			}
			if (i == 16 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("Category", (String) al.get(i));
			}
			if (i == 17 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("FileType", (String) al.get(i));
			}
			if (i == 18 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("AccountName", (String) al.get(i));
			}
			if (i == 19 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("RecordUrl", (String) al.get(i));
			}
			if (i == 20 && al.get(i)!=null && !((String) al.get(i)).equals("")) {
				values.put("CommentCount", (String) al.get(i));
			}
		}
		// 执行插入操作
		db.insert("info", null, values);
		// Closes the database after the one insert; the next call opens it again.
		db.close();
	}

	/**
	 * Deletes all rows of info while keeping the table. Unlike the other two methods, it leaves
	 * the fetched database open.
	 */
	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from info");
	}

}
