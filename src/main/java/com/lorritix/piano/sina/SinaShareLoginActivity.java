/*
 * Starts Weibo SSO login as soon as it is created, then fetches the user's profile with the new
 * token. onCreate builds AuthInfo and an SsoHandler before calling authorize. The SSO result
 * returns through onActivityResult, which must pass it to the SsoHandler so that LoginAuthListener
 * is called. That listener stores the token and requests the user info, whose reply reaches
 * LoginResultHandler under message code 20.
 */
package com.lorritix.piano.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lorritix.piano.download.RequestTask;
import com.lorritix.piano.model.WeiboTokenInfo;
import com.lorritix.violinstave.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新浪微博登录
 */
public class SinaShareLoginActivity extends Activity {

	private AuthInfo authInfo;

	private String appKey = "YOUR_WEIBO_APP_KEY";

	private String redirectUrl = "http://www.app.example/";
	private String scope = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	/**
	 * Set by LoginAuthListener when authorization completes; showToken and the user-info request
	 * read it.
	 */
	Oauth2AccessToken accessToken;
	/**
	 * Filled in by LoginResultHandler from the user-info reply.
	 */
	WeiboTokenInfo userInfo;
	private SsoHandler ssoHandler;
	private String userInfoUrl = "https://api.weibo.com/2/users/show.json?";
	private Handler handler = new LoginResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initAuth();

		ssoHandler.authorize(new LoginAuthListener(this));
	}

	/**
	 * 初始化
	 */
	private void initAuth() {
		authInfo = new AuthInfo(this, appKey, redirectUrl, scope);
		ssoHandler = new SsoHandler(this, authInfo);
	}

	/**
	 * Builds a message from the token and its expiry time, formatted as year/month/day
	 * hours:minutes:seconds, with a notice in front when exist is true.
	 */
	final void showToken(boolean exist) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String date = sdf.format(new Date(accessToken.getExpiresTime()));
		String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
		String message = String.format(format, accessToken.getToken(), date);
		if (exist) {
			message = getString(R.string.weibosdk_demo_token_has_existed) + "\n"
					+ message;
		}
	}

	/**
	 * 1. 拼接获取用户信息的请求地址
	 */
	public String buildUserInfoUrl(String uid, String access_token) {
		// Appends uid, source (the app key) and access_token to the base address, which already
		// ends in a question mark; the values are added as given, without encoding.
		StringBuilder sb = new StringBuilder(userInfoUrl);
		sb.append("uid=");
		sb.append(uid);
		sb.append("&source=");
		sb.append(appKey);
		sb.append("&access_token=");
		sb.append(access_token);
		return sb.toString();
	}

	/*
	 * 2. 发起请求
	 */
	public void requestUserInfo(String url, String parameters, int what) {
		// The reply is delivered to LoginResultHandler under the given what code;
		// LoginAuthListener passes 20, the only code the handler acts on.
		new RequestTask(handler, url, what, parameters).start2();
	}

	/**
	 * 当 SSO 授权 Activity 退出时，该函数被调用。
	 * 
	 * @see {@link Activity#onActivityResult}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
