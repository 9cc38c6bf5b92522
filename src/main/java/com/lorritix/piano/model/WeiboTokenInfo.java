package com.lorritix.piano.model;

/**
 * 新浪微博的授权令牌、错误和用户信息(AccountParser.parseWeiboToken)
 */
public class WeiboTokenInfo {

	public String accessToken;
	public String expiresIn;
	public String remindIn;
	public String uid;
	public String error;
	public String errorCode;
	public String screenName;
	public String avatarLarge;

}
