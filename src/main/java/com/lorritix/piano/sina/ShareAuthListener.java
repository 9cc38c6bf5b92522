/*
 * Receives the result of any authorization the Weibo share request triggers, and saves the new
 * access token so that later shares can send it.
 */
package com.lorritix.piano.sina;

import android.os.Bundle;
import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Oauth2鉴权监听器
 */
class ShareAuthListener implements WeiboAuthListener {

    final SinaShareActivity activity;

    ShareAuthListener(SinaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
    	Oauth2AccessToken 	mAccessToken= Oauth2AccessToken.parseAccessToken(values);
        if (mAccessToken == null || !mAccessToken.isSessionValid()) {
            return;
        }
        PreferenceStore.getInstance().setSinaToken(
        		mAccessToken
                                .getToken());
        Toast.makeText(activity.getApplicationContext(),
                        "onAuthorizeComplete token = " + mAccessToken.getToken(),
                        Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancel and exception are ignored, so the stored token stays as it was.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onWeiboException(WeiboException e) {
        
    }
}
