/*
 * Switches the settings screen to its logged-in look whenever the action reports back: the logout
 * layout and button are shown and the login button is hidden. The result string is not inspected,
 * so any reply has this effect.
 */
package com.lorritix.piano.activity;

import android.view.View;

import com.lorritix.piano.jsbridge.ActionCallback;

/**
 * 显示退出登录相关控件
 */
class SettingRefreshCallback implements ActionCallback {
    final SettingActivity activity;

    SettingRefreshCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(String result) {
            activity.logoutLayout.setVisibility(View.VISIBLE);
            activity.logoutButton.setVisibility(View.VISIBLE);
            activity.loginButton.setVisibility(View.GONE);
    }
}
