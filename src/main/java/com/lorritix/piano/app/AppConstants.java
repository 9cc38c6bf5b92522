package com.lorritix.piano.app;

import com.lorritix.violinstave.R;

public class AppConstants {
	
	public static String wxAppId = "YOUR_WECHAT_APP_ID";
	public static String marketId = PianoApp.resources.getString(
			R.string.market_id);
	public static String httpGet = "get";
	public static String httpPost = "post";
	public static String codeFour = "4";
	public static String codeThree = "3";
	public static String platform = "Phone";
	public static String appName = "violin";
	public static String md5Key = "";
	public static int counter = 0;
}
