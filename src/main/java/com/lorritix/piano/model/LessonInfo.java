/*
 * Plain holder for one lesson's course id, date, times, teacher, contact, teaching way, address
 * and course counts, set and read through accessors with no parsing of its own.
 */
package com.lorritix.piano.model;

public class LessonInfo {

	private String courseId;
	private String date;
	private String startTime;
	private String endTime;
	private String teacherName;
	private String phoneNo;
	private String teachWay;
	private String address;
	/**
	 * Both course counts are plain strings, so comparing or summing them needs parsing first.
	 */
	private String totalCourse;
	private String remainderCourse;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTotalCourse() {
		return totalCourse;
	}

	public void setTotalCourse(String totalCourse) {
		this.totalCourse = totalCourse;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setRemainderCourse(String remainderCourse) {
		this.remainderCourse = remainderCourse;
	}

	public String getDate() {
		return date;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPhoneNo() {
		return phoneNo;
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
}
