/*
 * Keeps recording entries in an SQLite table named info opened through RecordDbHelper, mirroring
 * RecordListStore column for column. saveRecords writes one row from a positional list of 21
 * strings, loadRecords rebuilds every row as a RecordInfo, and clearRecords wipes the table.
 * Saving relies on list positions while loading relies on column names, so the two mappings must
 * stay in step whenever a column changes.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.piano.model.RecordInfo;

import java.util.ArrayList;

public class RecordStore2 {

	/**
	 * Supplies the writable database that each method fetches for itself; nothing else is shared
	 * between calls.
	 */
	RecordDbHelper helper;
	
	public RecordStore2(Context context) {
		
		helper = new RecordDbHelper(context);
		
	}
	
	/**
	 * Walks a cursor over info, building one RecordInfo per row by column name, with _id filling
	 * setId. A table with no rows yields an empty list, and an exception during the query or a
	 * read stops the walk and returns what was built up to then.
	 */
	public ArrayList<RecordInfo> loadRecords()
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<RecordInfo> data = new ArrayList<RecordInfo>();
		Cursor cursor = null;
		try
		{
			// Null arguments request every column, with no filter and no ordering.
			cursor = db.query("info", null, null, null, null, null, null);
			 
			 int i = 0;
			 while(cursor.moveToNext())
			 {
				 RecordInfo record = new RecordInfo();
				 String ID = cursor.getString(cursor.getColumnIndex("_id"));
				 // Local names differ from the columns here: UploadDate is held in CreateDate and
				 // UserAvatar in Content, then passed to setUploadDate and setUserAvatar.
				 String CreateDate = cursor.getString(cursor.getColumnIndex("UploadDate"));
				 String Content = cursor.getString(cursor.getColumnIndex("UserAvatar"));
				 String TeacherName = cursor.getString(cursor.getColumnIndex("TeacherName"));
				 String BookName = cursor.getString(cursor.getColumnIndex("BookName"));
				 String RecordName = cursor.getString(cursor.getColumnIndex("RecordName"));
				 String StaffID = cursor.getString(cursor.getColumnIndex("StaffID"));
				 String AccountID = cursor.getString(cursor.getColumnIndex("AccountID"));
				 String RecordID = cursor.getString(cursor.getColumnIndex("RecordID"));//录音文件ID
				 String PraiseCount = cursor.getString(cursor.getColumnIndex("PraiseCount"));
				 String Comment = cursor.getString(cursor.getColumnIndex("Comment"));
				 String Organization = cursor.getString(cursor.getColumnIndex("Organization"));
				 String UnitPrice = cursor.getString(cursor.getColumnIndex("UnitPrice"));
				 String StaffName = cursor.getString(cursor.getColumnIndex("StaffName"));
				 String MarkResult = cursor.getString(cursor.getColumnIndex("MarkResult"));
				 String Status = cursor.getString(cursor.getColumnIndex("Status"));
				 String BookID = cursor.getString(cursor.getColumnIndex("BookID"));
				 String Category = cursor.getString(cursor.getColumnIndex("Category"));
				 String FileType = cursor.getString(cursor.getColumnIndex("FileType"));
				 String AccountName = cursor.getString(cursor.getColumnIndex("AccountName"));
				 String RecordUrl = cursor.getString(cursor.getColumnIndex("RecordUrl"));
				 String CommentCount = cursor.getString(cursor.getColumnIndex("CommentCount"));		
				 
				 record.setId(ID);
				 record.setUploadDate(CreateDate);
				 record.setUserAvatar(Content);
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
				 
				 i++;
			 }
		}
		catch(Exception ex)
		{
		}
		finally
		{
			// Closing in finally releases the cursor on both the normal and the exception path,
			// before the database itself is closed.
			if(cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		db.close();
		
		return data;
	}

	/**
	 * Expects strings in this order at indexes 0 to 20: UploadDate, UserAvatar, TeacherName,
	 * BookName, RecordName, StaffID, AccountID, RecordID, PraiseCount, Comment, Organization,
	 * UnitPrice, StaffName, MarkResult, Status, BookID, Category, FileType, AccountName,
	 * RecordUrl, CommentCount. A non-null entry that is not a String fails the cast.
	 */
	public void saveRecords(ArrayList dataList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		for(int i = 0;i<dataList.size();i++)
		{
			// Only the branch whose index matches runs on each pass, and null or empty values are
			// dropped. A list with "" at index 14 inserts a row with no Status value, and a list
			// of 5 items fills only UploadDate through RecordName.
			if (i == 0 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("UploadDate", (String) dataList.get(i));
			}
			if (i == 1 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("UserAvatar", (String) dataList.get(i));
			}
			if (i == 2 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("TeacherName", (String) dataList.get(i));
			}
			if (i == 3 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("BookName", (String) dataList.get(i));
			}
			if (i == 4 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("RecordName", (String) dataList.get(i));
			}
			if (i == 5 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("StaffID", (String) dataList.get(i));
			}
			if (i == 6 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("AccountID", (String) dataList.get(i));
			}
			if (i == 7 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("RecordID", (String) dataList.get(i));
			}
			if (i == 8 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("PraiseCount", (String) dataList.get(i));
			}
			if (i == 9 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("Comment", (String) dataList.get(i));
			}
			if (i == 10 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("Organization", (String) dataList.get(i));
			}
			if (i == 11 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("UnitPrice", (String) dataList.get(i));
			}
			if (i == 12 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("StaffName", (String) dataList.get(i));
			}
			if (i == 13 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("MarkResult", (String) dataList.get(i));
			}
			if (i == 14 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("Status", (String) dataList.get(i));
			}
			if (i == 15 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("BookID", (String) dataList.get(i));
			}
			if (i == 16 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("Category", (String) dataList.get(i));
			}
			if (i == 17 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("FileType", (String) dataList.get(i));
			}
			if (i == 18 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("AccountName", (String) dataList.get(i));
			}
			if (i == 19 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("RecordUrl", (String) dataList.get(i));
			}
			if (i == 20 && dataList.get(i) != null && !((String) dataList.get(i)).equals("")) {
				cv.put("CommentCount", (String) dataList.get(i));
			}

		}

		// One call stores one record; nothing here updates an existing row, so saving the same
		// data twice gives two rows.
		db.insert("info", null, cv);

		db.close();
	}

	public void clearRecords() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deletes all rows while the table stays in place for later saves.
		db.execSQL("delete from info");
	}
	
}
