/*
 * Stand-in for the WeChat SDK (sign-in and billing services, can't be had here). Where the SDK
 * hands a log-in request over to the WeChat app, this asks WeChat's authorize page (answered by the
 * backend stand-in) for a code of the user signed in to WeChat on this device, and, as WeChat does,
 * starts the app's <package>.wxapi.WXEntryActivity with the answer, which handleIntent then hands to
 * the activity (errCode ERR_AUTH_DENIED when nobody grants it). A payment request opens WeChat's payment,
 * whose user does not pay here; a test alone may let the user pay (userPays): then, as WeChat's
 * servers do, the stand-in tells the merchant's server (the app's backend) that the prepared order is
 * paid, with the order's own sign. The app learns the result by asking its server.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorritix.standin.signin.Web;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;

public final class WXAPIFactory {

	static boolean userPays;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context.getApplicationContext(), appId);
	}

	private static final class StandInApi implements IWXAPI {
		private final Context context;
		private String appId;

		StandInApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req instanceof PayReq) {
				PayReq pay = (PayReq) req;
				if (userPays) {
					Web.background(() -> Web.get("http://service.example/v1/ThirdOrder/WxpayNotify?prepayid="
							+ Uri.encode(pay.prepayId) + "&result_code=SUCCESS&sign=" + Uri.encode(pay.sign)));
				}
				return true;
			}
			if (!(req instanceof SendAuth.Req)) {
				return false;
			}
			SendAuth.Req auth = (SendAuth.Req) req;
			String url = "https://open.weixin.qq.com/connect/oauth2/authorize?response_type=code&appid=" + Uri.encode(appId)
					+ "&redirect_uri=" + Uri.encode(context.getPackageName()) + "&scope=" + Uri.encode(auth.scope)
					+ "&state=" + Uri.encode(auth.state == null ? "" : auth.state);
			Web.background(() -> {
				Map<String, String> answer = Web.authorize(url);
				if (answer == null) {
					return;
				}
				Intent entry = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
						.putExtra("code", answer.get("code")).putExtra("state", answer.get("state"))
						.putExtra("errCode", answer.containsKey("code") ? BaseResp.ERR_OK : BaseResp.ERR_AUTH_DENIED)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Web.onMain(() -> context.startActivity(entry));
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("errCode")) {
				return false;
			}
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = intent.getIntExtra("errCode", BaseResp.ERR_AUTH_DENIED);
			resp.code = intent.getStringExtra("code");
			resp.state = intent.getStringExtra("state");
			handler.onResp(resp);
			return true;
		}
	}
}
