package com.lorritix.piano.model;

/**
 * 第三方登录的令牌、openid和用户昵称、头像：QQ网页授权(AccountParser.parseTokenInfo)和微信(WeixinTokenRequest)
 */
public class TokenInfo {

	public String accessToken;
	public String refreshToken;
	public String openId;
	public String nickName;
	public String avatarUrl;

	public String getOpenId() {
		return openId;
	}

}
