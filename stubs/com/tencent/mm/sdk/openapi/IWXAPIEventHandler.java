/*
 * Stand-in for the WeChat SDK (sign-in service, can't be had here): the app's entry activity
 * hears WeChat's answers through this.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}
