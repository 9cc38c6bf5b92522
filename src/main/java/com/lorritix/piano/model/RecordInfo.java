package com.lorritix.piano.model;

/**
 * 录音录像作品：首页、相关作品、某人作品和本地缓存的一行。
 * 服务器的字段有几个别名：UserAvatar 即头像（getAccountAvatar、getAvatarUrl、getHeadUrl），
 * Status 即点评状态（getIsMarked、getMarkFlag、getMarkStatus，"2" 为已点评），
 * Category 即作品类别（getState、getRecordType，"2" 的作品不打开详情），
 * TeacherName 即点评老师（getTAccountName、getTeacherAccountName），
 * BookName 即曲目所在的书（getStaffLabel、getStaffTitle）。
 */
public class RecordInfo {
	private String accountId;
	private String accountName;
	private String bookId;
	private String bookIndex;
	private String bookName;
	private String comment;
	private String commentAmount;
	private String commentCount;
	private String date;
	private String fileType;
	private String firstRecordId;
	private String firstRecordName;
	private String firstRecordUrl;
	private String markResult;
	private String organization;
	private String place;
	private String playTimes;
	private String praiseCount;
	private String recordId;
	private String recordName;
	private String recordUrl;
	private String staffId;
	private String staffName;
	private String unitPrice;
	private String uploadDate;
	private String avatar;
	private String status;
	private String category;
	private String teacherName;
	private String bookImg;
	private String id;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookIndex() {
		return bookIndex;
	}

	public void setBookIndex(String bookIndex) {
		this.bookIndex = bookIndex;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentAmount() {
		return commentAmount;
	}

	public void setCommentAmount(String commentAmount) {
		this.commentAmount = commentAmount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFirstRecordId() {
		return firstRecordId;
	}

	public void setFirstRecordId(String firstRecordId) {
		this.firstRecordId = firstRecordId;
	}

	public String getFirstRecordName() {
		return firstRecordName;
	}

	public void setFirstRecordName(String firstRecordName) {
		this.firstRecordName = firstRecordName;
	}

	public String getFirstRecordUrl() {
		return firstRecordUrl;
	}

	public void setFirstRecordUrl(String firstRecordUrl) {
		this.firstRecordUrl = firstRecordUrl;
	}

	public String getMarkResult() {
		return markResult;
	}

	public void setMarkResult(String markResult) {
		this.markResult = markResult;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPlayTimes() {
		return playTimes;
	}

	public void setPlayTimes(String playTimes) {
		this.playTimes = playTimes;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public void setUserAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAccountAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAccountAvatar() {
		return avatar;
	}

	public String getAvatarUrl() {
		return avatar;
	}

	public String getHeadUrl() {
		return avatar;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsMarked() {
		return status;
	}

	public String getMarkFlag() {
		return status;
	}

	public String getMarkStatus() {
		return status;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getState() {
		return category;
	}

	public String getRecordType() {
		return category;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTAccountName() {
		return teacherName;
	}

	public String getTeacherAccountName() {
		return teacherName;
	}

	public String getStaffLabel() {
		return bookName;
	}

	public String getStaffTitle() {
		return bookName;
	}

	public void setBookImg(String bookImg) {
		this.bookImg = bookImg;
	}

	public void setId(String id) {
		this.id = id;
	}
}
