/*
 * Routes login-flow messages on LoginActivity's handler: content info (7), token info (0), a
 * failure (1), and raw Weibo (20) or QQ (23) responses. Parsed tokens become a thirdPartyLogin
 * call with an id, nickname, type code and avatar URL. Failures dismiss the loading dialog or show
 * a toast. Message 23 is the one QqLoginListener posts.
 */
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
    /**
     * Holds the last parsed QQ result, and only the 23 branch sets or reads it.
     */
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
            activity.thirdPartyLogin(activity.tokenInfo.getOpenId(), activity.tokenInfo.nickName, "7", activity.tokenInfo.avatarUrl);
                } else {
                    activity.loadingDialog.dismiss();
                    Toast.makeText(activity.context, "网络不正常!", Toast.LENGTH_SHORT).show();
                }
        } else if (msg.what == 1) {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.context, "网络不正常!", Toast.LENGTH_SHORT).show();

                } else if (msg.what == 20 && msg.obj != null) {
            activity.loginResult = AccountParser.parseWeiboToken(msg.obj.toString());
            if (activity.loginResult != null) {
            	activity.thirdPartyLogin(activity.loginResult.uid, activity.loginResult.screenName, AppConstants.codeFour, activity.loginResult.avatarLarge);
                    } else {
                        // When the Weibo response cannot be parsed, the stored Sina token is
                        // cleared and the screen closes.
                        PreferenceStore.getInstance().clearSinaToken();
                activity.finish();
                Toast.makeText(PianoApp.getInstance(), "授权失败", Toast.LENGTH_SHORT).show();
            }

        }

        // This is a separate if, but because what cannot be both 20 and 23, at most one branch
        // runs. Unlike 20, a failed QQ parse leaves the activity open.
        if (msg.what == 23 && msg.obj != null) {
           loginInfo=AccountParser.parseQqToken(msg.obj.toString());
            if (loginInfo!=null) {
            	// The open id comes from oauthHelper, not from the parsed response.
            	activity.thirdPartyLogin(activity.oauthHelper.getOpenId(), loginInfo.nickname, AppConstants.codeThree,  loginInfo.figureUrl);
                    } else {
                Toast.makeText(PianoApp.getInstance(), "授权失败", Toast.LENGTH_SHORT).show();
            }

        }

            }
}
