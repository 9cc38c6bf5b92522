/*
 * Runs the Sina and Tencent authorization chains for OtherLoginMethodActivity. Each network reply
 * arrives tagged with its step code, and the handler sends the request for the next step.
 * authStore keeps the uid, tokens and open id that later steps read back. After the last step,
 * open mode 0 calls thirdPartyLogin; any other mode just finishes with a success toast.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.net2.AccountParser;

class OtherLoginHandler extends Handler
{
    final OtherLoginMethodActivity activity;
    
    OtherLoginHandler(final OtherLoginMethodActivity activity) {
        this.activity = activity;
    }
    
    // Messages 19-23 step through the two authorization flows; 7 delivers the login result.
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        // Sina first step: a parsed token sends the account request tagged 20 and saves the uid
        // and token. A null obj skips this block without any feedback.
        if (message.what == 19 && message.obj != null) {
            this.activity.accountInfo = AccountParser.parseWeiboToken(message.obj.toString());
            if (this.activity.accountInfo != null) {
                this.activity.sendRequest(this.activity.buildAccountUrl(this.activity.accountInfo.accessToken, this.activity.accountInfo.uid), AppConstants.httpGet, 20);
                this.activity.authStore.setUid(this.activity.accountInfo.uid);
                this.activity.authStore.setSinaToken(this.activity.accountInfo.accessToken);
            }
            else {
                this.activity.finish();
                Toast.makeText(PianoApp.getInstance(), "\u6388\u6743\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
        // Sina second step: the reply replaces accountInfo, whose uid, screenName and avatarLarge
        // feed the login call. AppConstants.codeFour is the source code passed for this chain.
        if (message.what == 20 && message.obj != null) {
            this.activity.accountInfo = AccountParser.parseWeiboToken(message.obj.toString());
            if (this.activity.accountInfo != null) {
                if (this.activity.openMode == 0) {
                    this.activity.thirdPartyLogin(this.activity.accountInfo.uid, this.activity.accountInfo.screenName, AppConstants.codeFour, this.activity.accountInfo.avatarLarge);
                }
                else {
                    this.activity.finish();
                    Toast.makeText(this.activity.context, "\u6388\u6743\u6210\u529f", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                // On failure, the uid saved at step 19 is removed before the screen closes.
                this.activity.authStore.clearUid();
                this.activity.finish();
                Toast.makeText(PianoApp.getInstance(), "\u6388\u6743\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
        // Tencent first step: unlike the Sina steps, a null obj here also closes the screen with
        // the failure toast.
        if (message.what == 21) {
            if (message.obj != null) {
                this.activity.tokenInfo = AccountParser.parseTokenInfo(message.obj.toString());
                if (this.activity.tokenInfo != null) {
                    // The next request appends the access token to userInfoUrlPrefix and is tagged
                    // 22. The access, refresh and open-id values are stored for the later steps.
                    this.activity.sendRequest(this.activity.userInfoUrlPrefix + this.activity.tokenInfo.accessToken, AppConstants.httpGet, 22);
                    this.activity.authStore.setTencentToken(this.activity.tokenInfo.accessToken);
                    this.activity.authStore.setRefreshToken(this.activity.tokenInfo.refreshToken);
                    this.activity.authStore.setTencentOpenId(this.activity.tokenInfo.openId);
                }
                else {
                    this.activity.finish();
                    Toast.makeText(PianoApp.getInstance(), "\u6388\u6743\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                this.activity.finish();
                Toast.makeText(PianoApp.getInstance(), "\u6388\u6743\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
        if (message.what == 22) {
            if (message.obj != null) {
                this.activity.tokenInfo = AccountParser.parseTokenInfo(message.obj.toString());
                if (this.activity.tokenInfo != null) {
                    // The access token is read back from authStore, where step 21 saved it, while
                    // the open id comes from this reply. The request is tagged 23.
                    this.activity.sendRequest(this.activity.buildUserInfoUrl(this.activity.authStore.getTencentToken(), this.activity.tokenInfo.openId), AppConstants.httpGet, 23);
                    this.activity.authStore.setRefreshToken(this.activity.tokenInfo.refreshToken);
                    this.activity.authStore.setTencentOpenId(this.activity.tokenInfo.openId);
                }
            }
            else {
                // A null reply wipes all three stored Tencent values before closing.
                this.activity.authStore.clearTencentToken();
                this.activity.authStore.clearRefreshToken();
                this.activity.authStore.clearTencentOpenId();
                this.activity.finish();
                Toast.makeText(PianoApp.getInstance(), "\u6388\u6743\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
        if (message.what == 23 && message.obj != null) {
            this.activity.tokenInfo = AccountParser.parseTokenInfo(message.obj.toString());
            if (this.activity.tokenInfo != null) {
                if (this.activity.openMode == 0) {
                    // Uses the open id stored at step 22 together with this reply's nickname and
                    // avatar URL. codeThree is passed here, where the Sina chain passes codeFour.
                    this.activity.thirdPartyLogin(this.activity.authStore.getTencentOpenId(), this.activity.tokenInfo.nickName, AppConstants.codeThree, this.activity.tokenInfo.avatarUrl);
                }
                else {
                    this.activity.finish();
                    Toast.makeText(this.activity.context, "\u6388\u6743\u6210\u529f", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                this.activity.authStore.clearRefreshToken();
                this.activity.authStore.clearTencentOpenId();
                this.activity.authStore.clearTencentToken();
                this.activity.authStore.clearRefreshToken();
                this.activity.authStore.clearTencentOpenId();
                this.activity.finish();
                Toast.makeText(PianoApp.getInstance(), "\u6388\u6743\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
        if (message.what == 7) {
            // obj is cast without a type check, so whatever sends message 7 must put a ContentInfo
            // or null in it.
            this.activity.loginResult = (ContentInfo)message.obj;
            this.activity.handleLoginResult(this.activity.context, this.activity.loginResult);
        }
    }
}
