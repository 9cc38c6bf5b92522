package com.lorritix.piano.bean;

/**
 * 视频列表的一项：点赞后按视频id更新其点赞数
 */
public class VideoBean {
	private String videoId;
	private String praiseCount;

	public String getVideoId() {
		return videoId;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
}
