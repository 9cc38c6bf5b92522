/*
 * Stand-in for the WeChat SDK (sign-in service, can't be had here): a request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
