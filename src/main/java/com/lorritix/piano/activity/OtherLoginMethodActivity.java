package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorritix.piano.api.AccountRequest;
import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.download.RequestTask;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.model.TokenInfo;
import com.lorritix.piano.model.WeiboTokenInfo;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.violinstave.R;

/**
 * 网页授权：新浪微博(whichway为sina)或QQ的授权页面。where为0时授权后用第三方账号登录，
 * 否则只更新分享用的授权
 */
public class OtherLoginMethodActivity extends Activity {

	Context context;
	String loginType;
	int openMode;
	WeiboTokenInfo accountInfo;
	TokenInfo tokenInfo;
	ContentInfo loginResult;
	PreferenceStore authStore = PreferenceStore.getInstance();
	String userInfoUrlPrefix = "https://graph.qq.com/oauth2.0/me?access_token=";
	Handler handler = new OtherLoginHandler(this);
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_other_login);
		loginType = String.valueOf(getIntent().getStringExtra("whichway"));
		String where = getIntent().getStringExtra("where");
		openMode = where == null ? 0 : Integer.parseInt(where);
		boolean sina = loginType.equals("sina");
		((TextView) findViewById(R.id.other_login_title)).setText(sina ? "新浪微博授权" : "QQ授权");
		findViewById(R.id.close).setOnClickListener(new OtherLoginCloseListener(this));
		webView = (WebView) findViewById(R.id.other_login_web);
		webView.setWebViewClient(new OtherLoginUrlClient(this));
		String redirect = Uri.encode(AppConstants.redirectUrl);
		webView.loadUrl(sina
				? "https://api.weibo.com/oauth2/authorize?response_type=code&client_id=" + AppConstants.weiboAppKey + "&redirect_uri=" + redirect
				: "https://graph.qq.com/oauth2.0/authorize?response_type=code&client_id=" + AppConstants.qqAppId + "&redirect_uri=" + redirect
						+ "&scope=get_user_info");
	}

	void sendRequest(String url, String method, int what) {
		new RequestTask(handler, url, what, method).start2();
	}

	/**
	 * 新浪微博用户信息的地址
	 */
	String buildAccountUrl(String token, String uid) {
		return "https://api.weibo.com/2/users/show.json?uid=" + uid + "&source=" + AppConstants.weiboAppKey + "&access_token=" + token;
	}

	/**
	 * QQ用户信息的地址
	 */
	String buildUserInfoUrl(String token, String openId) {
		return "https://graph.qq.com/user/get_user_info?access_token=" + token + "&oauth_consumer_key=" + AppConstants.qqAppId
				+ "&openid=" + openId;
	}

	void thirdPartyLogin(String openId, String nickName, String type, String avatarUrl) {
		new AccountRequest(handler, 7, true).thirdPartyLogin(openId, nickName, type, avatarUrl);
	}

	void handleLoginResult(Context context, ContentInfo result) {
		DialogUtil.dismissDialog();
		if (result == null) {
			DialogUtil.showToast(context, "登录失败!");
		} else if ("0".equals(result.getName())) {
			DialogUtil.showToast(context, "登录成功");
			finish();
		} else {
			DialogUtil.showToast(context, result.getDescription());
		}
	}

	/**
	 * 授权页面回到应用的地址时带着code：用它换取令牌(新浪微博为消息19，QQ为消息21)；其他地址照常打开
	 */
	void handleRedirectUrl(String url) {
		if (!url.startsWith(AppConstants.redirectUrl)) {
			webView.loadUrl(url);
			return;
		}
		String code = Uri.parse(url).getQueryParameter("code");
		String redirect = Uri.encode(AppConstants.redirectUrl);
		if (code == null) {
			DialogUtil.dismissDialog();
			DialogUtil.showToast(context, "授权失败");
			finish();
		} else if (loginType.equals("sina")) {
			sendRequest("https://api.weibo.com/oauth2/access_token?grant_type=authorization_code&client_id=" + AppConstants.weiboAppKey
					+ "&client_secret=" + AppConstants.weiboAppSecret + "&code=" + code + "&redirect_uri=" + redirect,
					AppConstants.httpPost, 19);
		} else {
			sendRequest("https://graph.qq.com/oauth2.0/token?grant_type=authorization_code&client_id=" + AppConstants.qqAppId
					+ "&client_secret=" + AppConstants.qqAppKey + "&code=" + code + "&redirect_uri=" + redirect,
					AppConstants.httpGet, 21);
		}
	}
}
