package com.lorritix.piano.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.model.TokenInfo;
import com.lorritix.piano.transfer.NetworkUtil;

import org.json.JSONObject;

/**
 * 用微信登录授权的code换取令牌和openid，再取用户的昵称和头像。结果为消息0(TokenInfo，微信拒绝时为null)，
 * 网络不正常时为消息1
 */
public class WeixinTokenRequest implements Runnable {
	private Handler handler;
	private String code;

	public WeixinTokenRequest(Context context, Handler handler) {
		this.handler = handler;
	}

	public void requestAccessToken(Context context, String code) {
		this.code = code;
		new Thread(this).start();
	}

	@Override
	public void run() {
		String token = NetworkUtil.getRequest("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + AppConstants.wxAppId
				+ "&secret=" + AppConstants.wxAppSecret + "&code=" + Uri.encode(code) + "&grant_type=authorization_code");
		String user = null;
		TokenInfo tokenInfo = new TokenInfo();
		try {
			if (token != null) {
				JSONObject object = new JSONObject(token);
				tokenInfo.accessToken = object.getString("access_token");
				tokenInfo.refreshToken = object.getString("refresh_token");
				tokenInfo.openId = object.getString("openid");
				user = NetworkUtil.getRequest("https://api.weixin.qq.com/sns/userinfo?access_token=" + tokenInfo.accessToken
						+ "&openid=" + tokenInfo.openId);
				if (user != null) {
					object = new JSONObject(user);
					tokenInfo.nickName = object.getString("nickname");
					tokenInfo.avatarUrl = object.getString("headimgurl");
				}
			}
		} catch (Exception e) {
			// 微信的错误回复(errcode)
			handler.obtainMessage(0, null).sendToTarget();
			return;
		}
		handler.obtainMessage(token == null || user == null ? 1 : 0, tokenInfo).sendToTarget();
	}
}
