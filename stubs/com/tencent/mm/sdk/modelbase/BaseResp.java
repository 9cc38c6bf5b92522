/*
 * Stand-in for the WeChat SDK (sign-in service, can't be had here): WeChat's answer to a request
 * (errCode 0 when it was granted).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public static final int ERR_OK = 0;
	public static final int ERR_AUTH_DENIED = -4;

	public int errCode;
}
