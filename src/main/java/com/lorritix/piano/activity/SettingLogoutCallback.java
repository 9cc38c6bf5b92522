/*
 * Logs the user out when the action reports back. It calls AccountSaver.logout2, hides the static
 * MainActivity.badgeView, deletes stored messages through MessageStore and closes the settings
 * screen. badgeView is static, so MainActivity must have set it before this runs.
 */
package com.lorritix.piano.activity;

import android.view.View;

import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.database.MessageStore;

/**
 * 调用退出登陆
 */
class SettingLogoutCallback implements ActionCallback {
    final SettingActivity activity;

    SettingLogoutCallback(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAction(String result) {
        AccountSaver.logout2();
        MainActivity.badgeView.setVisibility(View.GONE);
        // 执行清空消息操作
        MessageStore msgStore = new MessageStore(activity.context);
        msgStore.clearMessages();
        activity.finish();
    }
}
