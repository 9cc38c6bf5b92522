package com.lorritix.piano.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.piano.model.RecordInfo;

import java.util.ArrayList;

public class RecordStore2 {

	RecordDbHelper helper;
	
	public RecordStore2(Context context) {
		
		helper = new RecordDbHelper(context);
		
	}
	
	public ArrayList<RecordInfo> loadRecords()
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<RecordInfo> data = new ArrayList<RecordInfo>();
		Cursor cursor = null;
		try
		{
			cursor = db.query("info", null, null, null, null, null, null);
			 
			 int i = 0;
			 while(cursor.moveToNext())
			 {
				 RecordInfo record = new RecordInfo();
				 String ID = cursor.getString(cursor.getColumnIndex("_id"));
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
			if(cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		db.close();
		
		return data;
	}

	public void saveRecords(ArrayList dataList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		for(int i = 0;i<dataList.size();i++)
		{
			if (i == 0 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("UploadDate", (String) dataList.get(i));
			}
			if (i == 1 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("UserAvatar", (String) dataList.get(i));
			}
			if (i == 2 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("TeacherName", (String) dataList.get(i));
			}
			if (i == 3 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("BookName", (String) dataList.get(i));
			}
			if (i == 4 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("RecordName", (String) dataList.get(i));
			}
			if (i == 5 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("StaffID", (String) dataList.get(i));
			}
			if (i == 6 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("AccountID", (String) dataList.get(i));
			}
			if (i == 7 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("RecordID", (String) dataList.get(i));
			}
			if (i == 8 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("PraiseCount", (String) dataList.get(i));
			}
			if (i == 9 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("Comment", (String) dataList.get(i));
			}
			if (i == 10 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("Organization", (String) dataList.get(i));
			}
			if (i == 11 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("UnitPrice", (String) dataList.get(i));
			}
			if (i == 12 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("StaffName", (String) dataList.get(i));
			}
			if (i == 13 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("MarkResult", (String) dataList.get(i));
			}
			if (i == 14 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("Status", (String) dataList.get(i));
			}
			if (i == 15 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("BookID", (String) dataList.get(i));
			}
			if (i == 16 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("Category", (String) dataList.get(i));
			}
			if (i == 17 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("FileType", (String) dataList.get(i));
			}
			if (i == 18 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("AccountName", (String) dataList.get(i));
			}
			if (i == 19 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("RecordUrl", (String) dataList.get(i));
			}
			if (i == 20 && !((String) dataList.get(i)).equals("") && dataList.get(i) != null) {
				cv.put("CommentCount", (String) dataList.get(i));
			}

		}

		db.insert("info", null, cv);

		db.close();
	}

	public void clearRecords() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from info");
	}
	
}
