/*
 * Shares to Weibo at startup, with text from the intent and an image loaded from a file path.
 * onCreate reads the intent extras, registers the API, shows the image and then shares. The SDK's
 * answer comes back through onNewIntent, or through the saved-state branch after recreation, and
 * onResponse shows a toast for success, cancel or failure. Any stored Weibo token is sent with the
 * request, and ShareAuthListener saves a new one if the SDK authorizes.
 */
package com.lorritix.piano.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * 新浪微博分享
 */
public class SinaShareActivity extends Activity implements
		IWeiboHandler.Response {
	private String appKey = "YOUR_WEIBO_APP_KEY";
	private String redirectUrl = "http://www.app.example/";
	/**
	 * Permission scope passed to AuthInfo; SinaShareLoginActivity uses the same list.
	 */
	private String scope = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	private IWeiboShareAPI shareApi;
	private Context context;
	// 图片所在路径
	private String imagePath;
	private ImageView imageView;
	private ImageLoader imageLoader;
	private int screenWidth;
	private String shareUrl;
	private String shareMessage;

	/**
	 * 显示图片
	 */
	private void loadImage() {
		// Sets the loader's image size to half the screen width, for example 540 on a screen 1080
		// pixels wide, before displaying the file into imageView.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		imageLoader.setImageSize(screenWidth / 2);
		imageLoader.display(imagePath, imageView);
	}

	private void shareToWeibo() {

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = createTextObject();

		weiboMessage.imageObject = createImageObject();
		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		// The transaction is the current time in milliseconds, which gives each request its own
		// id.
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		AuthInfo authInfo = new AuthInfo(this, appKey, redirectUrl, scope);
		// A missing stored token becomes an empty string; ShareAuthListener receives any token
		// obtained during the request.
		String token = PreferenceStore.getInstance().getSinaToken() != null
				? PreferenceStore.getInstance().getSinaToken() : "";
		shareApi.sendRequest(this, request, authInfo, token,
				new ShareAuthListener(this));

	}

	private TextObject createTextObject() {
		TextObject textObject = new TextObject();
		textObject.text = shareMessage + shareUrl;
		return textObject;
	}

	/**
	 * Takes the bitmap now in imageView; while the loader is still filling it in the background,
	 * the picture comes from the loader's file.
	 */
	private ImageObject createImageObject() {
		ImageObject imageObject = new ImageObject();
		BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView
				.getDrawable();
		Bitmap bitmap = bitmapDrawable != null ? bitmapDrawable.getBitmap() : imageLoader.getBitmap(imagePath);
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagePath = this.getIntent().getStringExtra("imagePath");
		shareUrl = this.getIntent().getStringExtra("URL");
		shareMessage = this.getIntent().getStringExtra("message");
		context = this;
		imageLoader = new ImageLoader(context);
		imageLoader.clearMemory();
		// This view is never added to a layout; it only holds the drawable used for the share.
		imageView = new ImageView(context);
		shareApi = WeiboShareSDK.createWeiboAPI(this, appKey);
		shareApi.registerApp();
		// The launch intent is checked for a Weibo response only on recreation; on a fresh start
		// none is expected.
		if (savedInstanceState != null) {
			shareApi.handleWeiboResponse(getIntent(), this);
		}
		loadImage();
		shareToWeibo();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Weibo app returns its result as a new intent to this activity; handleWeiboResponse
		// reads it and calls onResponse.
		shareApi.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		// errCode 0, 1 and 2 select the success, cancel and failure toasts; the failure text adds
		// the SDK's error message, and any other code shows nothing.
		switch (baseResponse.errCode) {
		case 0:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_success,
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled,
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(
					this,
					getString(R.string.weibosdk_demo_toast_share_failed)
							+ "Error Message: " + baseResponse.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
