package com.lorritix.piano.model;

/**
 * 轮播图(横幅)：首页和视频页的横幅来自IndexList的banners，书架的横幅来自广告列表
 */
public class BannerInfo {

	String id;
	String title;
	String category;
	String imageUrl;
	String htmlUrl;
	String musicUrl;
	String textValue;
	String adType;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getHtmlUrl() {
		return htmlUrl;
	}
	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}
	public String getMusicUrl() {
		return musicUrl;
	}
	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}
	public String getTextValue() {
		return textValue;
	}
	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}
	public String getAdType() {
		return adType;
	}
	public void setAdType(String adType) {
		this.adType = adType;
	}
	// the ad list's names (TitleImg, HtmlLink) for the same picture and page
	public String getTitleImage() {
		return imageUrl;
	}
	public void setTitleImage(String titleImage) {
		this.imageUrl = titleImage;
	}
	public String getHtmlLink() {
		return htmlUrl;
	}
	public void setHtmlLink(String htmlLink) {
		this.htmlUrl = htmlLink;
	}
}
