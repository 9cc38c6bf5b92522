/*
 * Stand-in for the Weibo SDK's share (a sign-in and share service, can't be had here). Where the
 * SDK hands the message over to the Weibo app, this posts it itself to Weibo's statuses/upload.json
 * (answered by the backend stand-in): without a token it first asks Weibo's authorize page for one
 * of the user signed in to Weibo and tells the listener, as the SDK does. As the Weibo app does,
 * it then starts the sharing activity again with the answer, which handleWeiboResponse reads.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorritix.standin.signin.Web;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Map;

import org.json.JSONObject;

public final class WeiboShareSDK {

	private static final String CODE = "_weibo_resp_errcode";
	private static final String MESSAGE = "_weibo_resp_errstr";

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(android.content.Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
					String token, WeiboAuthListener listener) {
				Web.background(() -> share(activity, request, authInfo, token, listener));
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra(CODE)) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(CODE, 2);
				response.errMsg = intent.getStringExtra(MESSAGE);
				handler.onResponse(response);
				return true;
			}
		};
	}

	private static void share(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token,
			WeiboAuthListener listener) {
		if (TextUtils.isEmpty(token)) {
			Map<String, String> answer = Web.authorize("https://api.weibo.com/oauth2/authorize?response_type=token&client_id="
					+ Uri.encode(authInfo.getAppKey()) + "&redirect_uri=" + Uri.encode(authInfo.getRedirectUrl())
					+ "&scope=" + Uri.encode(authInfo.getScope()));
			if (answer == null || answer.containsKey("error")) {
				Web.onMain(() -> {
					if (answer == null) {
						listener.onWeiboException(new WeiboException("Weibo can't be reached"));
					} else {
						listener.onCancel();
					}
				});
				answer(activity, answer == null ? 2 : 1, answer == null ? "Weibo can't be reached" : "auth canceled");
				return;
			}
			Bundle values = new Bundle();
			answer.forEach(values::putString);
			Web.onMain(() -> listener.onComplete(values));
			token = answer.get("access_token");
		}
		String body = Web.upload("https://api.weibo.com/2/statuses/upload.json", "status",
				request.multiMessage.textObject.text, "access_token", token, "pic",
				request.multiMessage.imageObject == null ? null : request.multiMessage.imageObject.imageData);
		try {
			JSONObject reply = new JSONObject(body);
			answer(activity, reply.has("error_code") ? 2 : 0, reply.optString("error", null));
		} catch (Exception e) {
			answer(activity, 2, "Weibo can't be reached");
		}
	}

	private static void answer(Activity activity, int code, String message) {
		Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.putExtra(CODE, code).putExtra(MESSAGE, message);
		Web.onMain(() -> activity.startActivity(intent));
	}
}
