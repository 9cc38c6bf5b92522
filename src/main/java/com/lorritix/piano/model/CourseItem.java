package com.lorritix.piano.model;

/**
 * 老师的一段教学视频(老师详情的介绍页)，列表的第一项带着应答的 state、message；
 * 预约时也用它带着要约的时间的 courseId。
 */
public class CourseItem {

	public String state = "";
	public String message = "";
	public String courseId = "";
	public String videoId = "";
	public String teacherId = "";
	public String videoType = "";
	public String videoSummary = "";
	public String videoImage = "";
	public String videoPath = "";
	public String videoUnitPrice = "";
	public String totalPv = "";
	public String totalBuy = "";
	public String totalLike = "";
	public String isFree = "";
	public String isLike = "";
	public String status = "";
	public String createDate = "";
}
