/*
 * Updates the settings screen for login state and opens the login screen on request. For the
 * activity's loginStateMessage, a non-empty stored token means logged in: the logout controls are
 * shown and the login button hidden. An empty token does the reverse. Message 2 launches
 * LoginActivity with request code 3, which the activity's result handling must match.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorritix.piano.activity.user.LoginActivity;
import com.lorritix.piano.database.PreferenceStore;

/**
 * 登录状态
 */
class SettingStateHandler extends Handler {
    final SettingActivity activity;

    SettingStateHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //用户登录状态
        if (msg.what == activity.loginStateMessage) {
            //已登录 显示退出登录 隐藏登录
            if (!PreferenceStore.getInstance().getToken().equals("")) {
                activity.logoutLayout.setVisibility(View.VISIBLE);
                activity.logoutButton.setVisibility(View.VISIBLE);
                activity.loginButton.setVisibility(View.GONE);
            } else {//未登录 隐藏退出登录 显示登录
                activity.logoutLayout.setVisibility(View.GONE);
                activity.logoutButton.setVisibility(View.GONE);
                activity.loginButton.setVisibility(View.VISIBLE);
            }
            //打开登录界面
        } else if (msg.what == 2) {
            Intent loginIntent = new Intent(activity.context,
                    LoginActivity.class);
            activity.startActivityForResult(loginIntent, 3);
        }
    }
}
