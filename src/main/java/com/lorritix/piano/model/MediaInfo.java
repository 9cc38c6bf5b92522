/*
 * Plain holder for one media item's link, title, cover, duration, size, format, quality, author,
 * date, tags and description, all strings with no validation or parsing.
 */
package com.lorritix.piano.model;

public class MediaInfo {
	
	private String url;
	private String title;
	private String cover;
	/**
	 * Duration and size stay as text, so their units and formatting are whatever the setter
	 * received; no conversion happens here.
	 */
	private String duration;
	private String size;
	private String format;
	private String quality;
	private String author;
	private String date;
	/**
	 * Tags are one string; any splitting into separate tags is left to callers.
	 */
	private String tags;
	private String description;
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDuration() {
		return duration;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getSize() {
		return size;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getFormat() {
		return format;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getQuality() {
		return quality;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public String getAuthor() {
		return author;
	}
	public void setQuality(String quality) {
		this.quality = quality;
	}
	public String getDate() {
		return date;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getTags() {
		return tags;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDescription() {
		return description;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	

}
