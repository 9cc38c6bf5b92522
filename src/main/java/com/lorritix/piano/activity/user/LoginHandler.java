package com.lorritix.piano.activity.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.model.LoginInfo;
import com.lorritix.piano.model.TokenInfo;
import com.lorritix.piano.net2.AccountParser;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.DialogUtil;

class LoginHandler extends Handler {
    private LoginInfo loginInfo;
final LoginActivity activity;
	LoginHandler(LoginActivity activity) {
	this.activity=activity;
}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 7) {
            if (msg.obj != null) {
            	activity.contentInfo = (ContentInfo) msg.obj;
            	activity.applyContent(activity.context, activity.contentInfo);
                    }
             else if(activity.checkNetwork(activity.context)){
                DialogUtil.showToast(activity.context, "登录失败!");
            }else{
            	DialogUtil.showToast(activity.context, "网络不正常!");
            }
        } else if (msg.what == 0) {
        	
                if (msg.obj != null) {
                    activity.tokenInfo = (TokenInfo) msg.obj;
            activity.thirdPartyLogin(activity.tokenInfo.getOpenId(), activity.tokenInfo.getAccessToken(), "7", activity.tokenInfo.getPlatform());
                } else {
                    activity.loadingDialog.dismiss();
                    Toast.makeText(activity.context, "网络不正常!", Toast.LENGTH_SHORT).show();
                }
        } else if (msg.what == 1) {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.context, "网络不正常!", Toast.LENGTH_SHORT).show();

                } else if (msg.what == 20 && msg.obj != null) {
            activity.loginResult = AccountParser.parseAuthInfo(msg.obj.toString());
            if (activity.loginResult != null) {
            	activity.thirdPartyLogin(activity.loginResult.openId, activity.loginResult.accessToken, AppConstants.codeFour, activity.loginResult.extraInfo);
                    } else {
                        PreferenceStore.getInstance().clearSinaToken();
                activity.finish();
                Toast.makeText(PianoApp.getInstance(), "授权失败", Toast.LENGTH_SHORT).show();
            }

        }

        if (msg.what == 23 && msg.obj != null) {
           loginInfo=AccountParser.parseLoginInfo(msg.obj.toString());
            if (loginInfo!=null) {
            	activity.thirdPartyLogin(activity.oauthHelper.getOpenId(), loginInfo.accessToken, AppConstants.codeThree,  loginInfo.extraInfo);
                    } else {
                Toast.makeText(PianoApp.getInstance(), "授权失败", Toast.LENGTH_SHORT).show();
            }

        }

            }
}
