/*
 * Stand-in for the Weibo SDK (a sign-in and share service, can't be had here): the text of a share.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

	public String text;
}
