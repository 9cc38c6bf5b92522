/*
 * Builds a list of MediaItem objects from a JSON array of record objects, copying 21 string fields
 * stored under fixed key names.
 */
package com.lorritix.piano.transfer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorritix.piano.model.MediaItem;

/**
 * Json转对象的工具类
 */
public class RecordListParser {
	public ArrayList<MediaItem> parseRecords(JSONArray jsonRecordsArray){
		ArrayList LikedRecords = new ArrayList();
		// The list is new, so the index starts at 0 and items keep the array's order; an empty
		// array gives an empty list.
		for(int i  = LikedRecords.size();i < jsonRecordsArray.length();i++){
			try{
				// A non-object element or any missing key throws JSONException, which is caught
				// per element: that record is dropped and the rest are still parsed, so the result
				// can be shorter than the input.
				JSONObject jsonRecordsObject = jsonRecordsArray.getJSONObject(i);
				MediaItem element = new MediaItem();
				
				element.setUploadDate(jsonRecordsObject.getString("UploadDate"));
				element.setUserAvatar(jsonRecordsObject.getString("UserAvatar"));
				element.setTeacherName(jsonRecordsObject.getString("TeacherName"));
				element.setBookName(jsonRecordsObject.getString("BookName"));
				element.setRecordName(jsonRecordsObject.getString("RecordName"));
				element.setStaffId(jsonRecordsObject.getString("StaffID"));
				element.setAccountId(jsonRecordsObject.getString("AccountID"));
				element.setRecordId(jsonRecordsObject.getString("RecordID"));
				element.setPraiseCount(jsonRecordsObject.getString("PraiseCount"));
				element.setComment(jsonRecordsObject.getString("Comment"));
				element.setOrganization(jsonRecordsObject.getString("Organization"));
				element.setUnitPrice(jsonRecordsObject.getString("UnitPrice"));
				element.setStaffName(jsonRecordsObject.getString("StaffName"));
				element.setMarkResult(jsonRecordsObject.getString("MarkResult"));
				element.setStatus(jsonRecordsObject.getString("Status"));
				element.setBookId(jsonRecordsObject.getString("BookID"));
				element.setCategory(jsonRecordsObject.getString("Category"));
				element.setFileType(jsonRecordsObject.getString("FileType"));
				element.setAccountName(jsonRecordsObject.getString("AccountName"));
				element.setRecordUrl(jsonRecordsObject.getString("RecordUrl"));
				element.setCommentCount(jsonRecordsObject.getString("CommentCount"));
				
				
				LikedRecords.add(element);
			}catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// Every element added is a MediaItem, so the raw list matches the declared return type.
		return LikedRecords;
	}
}
