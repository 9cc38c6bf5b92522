/*
 * Represents one student comment and parses a list of them: parseComments reads the "data" array
 * of a JSON response and turns each element into a new CommentInfo filled through its setters.
 */
package com.lorritix.piano.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentInfo {

	private String commentId;
	private String stuAccountId;
	private String studentName;
	private String commentText;
	private String studentAvatar;
	private String createTime;
	
	
	
	public String getStudentAvatar() {
		return studentAvatar;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStuAccountId(String stuAccountId) {
		this.stuAccountId = stuAccountId;
	}

	public String getCommentText() {
		return commentText;
	}

	public void setStudentAvatar(String studentAvatar) {
		this.studentAvatar = studentAvatar;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Instance method that never reads this object's fields. It returns a raw ArrayList of
	 * CommentInfo, which is empty when the array has no elements. If the text is not JSON or has
	 * no "data" array, it prints the stack trace and returns null.
	 */
	public ArrayList parseComments(String json){
		ArrayList comments= new ArrayList();
		
		try{
		JSONObject jObject = new JSONObject(json);
		JSONArray array= jObject.getJSONArray("data");
		for (int i=0;i<array.length();i++){
			JSONObject jsonObject=array.getJSONObject(i);
			CommentInfo ci=new CommentInfo();
			// optString without a fallback gives "" for a missing key, so an element lacking
			// fields still yields a comment with empty strings.
			ci.setCommentId(jsonObject.optString("CommentID"));
			ci.setStuAccountId(jsonObject.optString("StuAccountID"));
			ci.setStudentName(jsonObject.optString("StudentName"));
			ci.setCommentText(jsonObject.optString("CommentText"));
			ci.setStudentAvatar(jsonObject.optString("StudentAvatar"));
			ci.setCreateTime(jsonObject.optString("CreateTime"));
			
			comments.add(ci);
		}
		
		}catch(Exception ce){
			ce.printStackTrace();
			comments=null;
		}
		
		return comments;
		
	}


	
}
