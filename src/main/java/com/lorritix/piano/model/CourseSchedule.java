/*
 * Holds one scheduled lesson and parses a list of them. parseSchedules reads each element of a
 * response's "data" array into a new CourseSchedule through the setters. Of the stored fields,
 * only course id, status, start and end time and teacher name have getters here.
 */
package com.lorritix.piano.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseSchedule {
	
	private String courseId;
	private String date ;
	private String startTime;
	private String endTime;
	private String teacherName;
	private String phoneNo;
	private String teachWay;
	private String address;
	private String totalCourse;
	private String remainderCourse;
	private String status;
	public String getCourseId() {
		return courseId;
	}
	public String getStatus() {
		return status;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setTeachWay(String teachWay) {
		this.teachWay = teachWay;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setTotalCourse(String totalCourse) {
		this.totalCourse = totalCourse;
	}
	public void setRemainderCourse(String remainderCourse) {
		this.remainderCourse = remainderCourse;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	
	/**
	 * Instance method independent of this object's state. Every element must carry all eleven keys
	 * read below, because getString throws on a missing one. Any such failure, or text that is not
	 * JSON, discards the whole list and returns null without logging. An empty array returns an
	 * empty list.
	 */
	public ArrayList parseSchedules(String json){
		ArrayList schedules=new ArrayList();
		try{
		JSONObject jObject = new JSONObject(json);
		JSONArray jArray=jObject.getJSONArray("data");
		for (int i=0; i<jArray.length(); i++){
			CourseSchedule schedule=new CourseSchedule();
            JSONObject item=jArray.getJSONObject(i);
            schedule.setCourseId(item.getString("CourseID"));
            schedule.setDate(item.getString("Date"));
            schedule.setStartTime(item.getString("StartTime"));
            schedule.setEndTime(item.getString("EndTime"));
            // The teacher's name arrives under the key "Name", not a teacher-specific key.
            schedule.setTeacherName(item.getString("Name"));
            schedule.setPhoneNo(item.getString("PhoneNo"));
            schedule.setTeachWay(item.getString("TeachWay"));
            schedule.setAddress(item.getString("Address"));
            schedule.setTotalCourse(item.getString("TotalCourse"));
            schedule.setRemainderCourse(item.getString("RemainderCourse"));
            schedule.setStatus(item.getString("Status"));
            schedules.add(schedule);
		}
		
		}catch (Exception ce){
			schedules=null;
		}
		return schedules;
	}
	

}
