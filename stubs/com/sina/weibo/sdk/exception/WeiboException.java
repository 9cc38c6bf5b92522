/*
 * Stand-in for the Weibo SDK (sign-in service, can't be had here): a failed authorization.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
