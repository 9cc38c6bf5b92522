/*
 * Public fields describing one share: texts, image, link and channel.
 */
package com.lorritix.piano.model;

public class ShareInfo {

	public String title;
	public String subtitle;
	public String content;
	public String imageUrl;
	public String linkUrl;
	public String channel;
	
}
