/*
 * Serializable record of one practice session: id, start and end times, duration, count, remark,
 * title and score.
 */
package com.lorritix.piano.model;

public class PracticeRecord extends BaseModel {
	/**
	 * Boxed Long, so the id is null until setRecordId is called, unlike the int fields, which
	 * start at 0.
	 */
	private Long recordId;
	private String startTime;
	private String endTime;
	/**
	 * Duration, count and score are ints and read as 0 when never set, which cannot be told apart
	 * from a real zero.
	 */
	private int duration;
	private int count;
	private String remark;
	private String title;
	private int score;

	public int getScore() {
		return score;
	}



	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getDuration() {
		return duration;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}

	public String getRemark() {
		return remark;
	}

	public String getTitle() {
		return title;
	}

	public Long getRecordId() {
		return recordId;
	}

	

}
