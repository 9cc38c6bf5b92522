package com.lorritix.piano.model;

/**
 * QQ登录的结果：令牌、openid和用户昵称、头像(AccountParser.parseQqToken)
 */
public class LoginInfo {

	public String accessToken;
	public String clientId;
	public String openId;
	public String nickname;
	public String figureUrl;

}
