/*
 * Holds a titled entry with image and link URLs, author, date, summary, tag, note, extra and code,
 * plus an enabled flag, a level and a count, all set and read through accessors.
 */
package com.lorritix.piano.model;

public class SettingsBean {
	private String title;
	private String subtitle;
	private String imageUrl;
	private String linkUrl;
	private String author;
	private String date;
	private String summary;
	private String tag;
	private String note;
	private String extra;
	
	private String code;
	
	/**
	 * Boxed Boolean with no default, so isEnabled returns null until setEnabled is called.
	 */
	private Boolean enabled;
	private int level;
	private int count;
	
	/**
	 * Unboxing the result, as in if (isEnabled()), throws NullPointerException while the flag is
	 * unset. Compare with Boolean.TRUE.equals(...) when the flag may be null.
	 */
	public Boolean isEnabled() {
		return enabled;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	public int getCount() {
		return count;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getLevel() {
		return level;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getCode() {
		return code;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getDate() {
		return date;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getSummary() {
		return summary;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getTag() {
		return tag;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getNote() {
		return note;
	}
	public String getExtra() {
		return extra;
	}
	
}
