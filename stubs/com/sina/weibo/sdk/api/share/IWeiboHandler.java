/*
 * Stand-in for the Weibo SDK (a sign-in and share service, can't be had here): the app's side of
 * a share's answer.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResponse);
	}
}
