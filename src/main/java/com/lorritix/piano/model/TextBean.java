/*
 * Generic text entry with package-private fields. Title, subtitle, image and link URLs, author,
 * date and summary have getters, while id, code, type, status, remark and extra1 to extra11 only
 * have setters.
 */
package com.lorritix.piano.model;

public class TextBean {
	
	/**
	 * Because the fields are package-private, code in this package can read id, code, type,
	 * status, remark and the extras directly, even without getters.
	 */
	String id;
	String title;
	String subtitle;
	String imageUrl;
	String linkUrl;
	String author;
	String date;
	String summary;
	String code;
	
	String type;
	String status;
	String remark;
	/**
	 * extra1 to extra11 are numbered free-form slots with no meaning fixed here, and each has its
	 * own setter.
	 */
	String extra1;
	String extra2;
	String extra3;
	String extra4;
	String extra5;
	String extra6;
	String extra7;
	String extra8;
	String extra9;
	String extra10;
	String extra11;
	
	public String getTitle() {
		return title;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAuthor() {
		return author;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDate() {
		return date;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSummary() {
		return summary;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}
	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}
	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}
	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}
	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}
	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}
	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}
	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setExtra11(String extra11) {
		this.extra11 = extra11;
	}

}
