package com.lorritix.violinstave.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.transfer.DialogUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回到应用的入口：登录授权的code以广播交给登录界面(LoginCodeReceiver)
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, AppConstants.wxAppId).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ERR_OK && resp instanceof SendAuth.Resp) {
			Intent intent = new Intent("com.lorritix.piano.LoginActivity");
			intent.putExtra("code", ((SendAuth.Resp) resp).code);
			sendBroadcast(intent);
		} else {
			DialogUtil.showToast(this, "微信授权失败");
		}
	}
}
