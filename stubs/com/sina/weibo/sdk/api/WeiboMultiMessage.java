/*
 * Stand-in for the Weibo SDK (a sign-in and share service, can't be had here): what a share sends.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
}
