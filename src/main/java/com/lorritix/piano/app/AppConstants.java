/*
 * Holds shared static settings: platform keys, request-method and code strings, and client names.
 * It also holds two fields that PianoApp.onCreate overwrites at startup.
 */
package com.lorritix.piano.app;

import com.lorritix.violinstave.R;

public class AppConstants {
	
	public static String wxAppId = "YOUR_WECHAT_APP_ID";
	public static String wxAppSecret = "YOUR_WECHAT_APP_SECRET";
	public static String qqAppId = "YOUR_QQ_APP_ID";
	public static String qqAppKey = "YOUR_QQ_APP_KEY";
	public static String weiboAppKey = "YOUR_WEIBO_APP_KEY";
	public static String weiboAppSecret = "YOUR_WEIBO_APP_SECRET";
	// 第三方授权完成后回到的地址
	public static String redirectUrl = "http://www.app.example/";
	/**
	 * Read from PianoApp.resources when the class loads, so that field must be assigned first.
	 * PianoApp.onCreate assigns it before it first touches this class, then replaces this value
	 * with the channel.
	 */
	public static String marketId = PianoApp.resources.getString(
			R.string.market_id);
	public static String httpGet = "get";
	public static String httpPost = "post";
	public static String codeFour = "4";
	public static String codeThree = "3";
	public static String platform = "Phone";
	public static String appName = "violin";
	/**
	 * Filled from PianoNatives.getMD5Key() during PianoApp.onCreate.
	 */
	public static String md5Key = "";
	public static int counter = 0;
}
