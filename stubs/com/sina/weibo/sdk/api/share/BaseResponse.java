/*
 * Stand-in for the Weibo SDK (a sign-in and share service, can't be had here): how a share ended
 * (errCode 0 done, 1 cancelled, 2 failed, with errMsg).
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public int errCode;
	public String errMsg;
}
