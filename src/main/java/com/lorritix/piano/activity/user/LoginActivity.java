package com.lorritix.piano.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.lorritix.piano.activity.FindPasswordActivity;
import com.lorritix.piano.activity.OtherLoginMethodActivity;
import com.lorritix.piano.activity.RegisterActivity;
import com.lorritix.piano.api.AccountRequest;
import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.download.RequestTask;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.model.TokenInfo;
import com.lorritix.piano.model.WeiboTokenInfo;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.violinstave.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * 登录界面：账号密码登录，QQ、新浪微博、微信登录，网页授权登录，注册和找回密码的入口
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	Context context;
	Handler handler = new LoginHandler(this);
	LoadingDialog loadingDialog = new LoadingDialog();
	ContentInfo contentInfo;
	TokenInfo tokenInfo;
	WeiboTokenInfo loginResult;
	Tencent oauthHelper;
	boolean loginInProgress;
	Oauth2AccessToken weiboToken;
	private SsoHandler ssoHandler;
	private IWXAPI wxApi;
	private LoginCodeReceiver codeReceiver;
	private EditText accountEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_login);
		loadingDialog.init(this);
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		for (int id : new int[] { R.id.back, R.id.login_submit, R.id.login_register, R.id.login_forget, R.id.login_qq,
				R.id.login_weibo, R.id.login_wechat, R.id.login_web_weibo, R.id.login_web_qq }) {
			findViewById(id).setOnClickListener(this);
		}
		oauthHelper = Tencent.createInstance(AppConstants.qqAppId, getApplicationContext());
		codeReceiver = new LoginCodeReceiver(this);
		registerReceiver(codeReceiver, new IntentFilter("com.lorritix.piano.LoginActivity"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(codeReceiver);
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.login_submit) {
			login();
		} else if (id == R.id.login_register) {
			startActivityForResult(new Intent(this, RegisterActivity.class), 1);
		} else if (id == R.id.login_forget) {
			startActivity(new Intent(this, FindPasswordActivity.class));
		} else if (id == R.id.login_qq) {
			if (!loginInProgress) {
				setLoginProgress(true);
				oauthHelper.login(this, "get_user_info", new LoginJsonCallback(this));
			}
		} else if (id == R.id.login_weibo) {
			ssoHandler = new SsoHandler(this, new AuthInfo(this, AppConstants.weiboAppKey, AppConstants.redirectUrl, "all"));
			ssoHandler.authorize(new WeiboLoginListener(this));
		} else if (id == R.id.login_wechat) {
			if (wxApi == null) {
				wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId);
				wxApi.registerApp(AppConstants.wxAppId);
			}
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "violin_login";
			wxApi.sendReq(req);
		} else {
			Intent intent = new Intent(this, OtherLoginMethodActivity.class);
			intent.putExtra("whichway", id == R.id.login_web_weibo ? "sina" : "tencent");
			intent.putExtra("where", "0");
			startActivity(intent);
			finish();
		}
	}

	private void login() {
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (account.equals("")) {
			DialogUtil.showToast(context, "请输入账号");
		} else if (password.equals("")) {
			DialogUtil.showToast(context, "请输入密码");
		} else if (!checkNetwork(context)) {
			DialogUtil.showToast(context, "网络不正常!");
		} else {
			loadingDialog.show();
			new AccountRequest(handler, 7, true).login(account, password);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// 注册成功后已登录
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	boolean checkNetwork(Context context) {
		return PianoApp.isNetworkAvailable(context);
	}

	/**
	 * 登录结果：成功时账号已保存，关闭登录界面
	 */
	void applyContent(Context context, ContentInfo info) {
		loadingDialog.dismiss();
		if ("0".equals(info.getName())) {
			DialogUtil.showToast(context, "登录成功");
			setResult(RESULT_OK);
			finish();
		} else {
			DialogUtil.showToast(context, info.getDescription());
		}
	}

	/**
	 * type：3 QQ，4 新浪微博，7 微信
	 */
	void thirdPartyLogin(String openId, String nickName, String type, String avatarUrl) {
		loadingDialog.show();
		new AccountRequest(handler, 7, true).thirdPartyLogin(openId, nickName, type, avatarUrl);
	}

	/**
	 * QQ授权的结果：保存令牌和openid
	 */
	void handleLoginJson(JSONObject json) {
		String token = json.optString("access_token");
		String openId = json.optString("openid");
		oauthHelper.setAccessToken(token, json.optString("expires_in"));
		oauthHelper.setOpenId(openId);
		PreferenceStore.getInstance().setTencentToken(token);
		PreferenceStore.getInstance().setTencentOpenId(openId);
	}

	/**
	 * QQ授权之后取用户的昵称和头像(消息23)
	 */
	void finishLogin() {
		setLoginProgress(false);
		new UserInfo(context, oauthHelper.getQQToken()).getUserInfo(new QqLoginListener(this));
	}

	void setLoginProgress(boolean inProgress) {
		loginInProgress = inProgress;
	}

	void sendLoginRequest(String url, String method, int what) {
		new RequestTask(handler, url, what, method).start2();
	}

	/**
	 * 新浪微博用户信息的地址
	 */
	String buildLoginKey(String uid, String token) {
		return "https://api.weibo.com/2/users/show.json?uid=" + uid + "&source=" + AppConstants.weiboAppKey
				+ "&access_token=" + token;
	}
}
