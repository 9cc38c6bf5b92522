/*
 * Receives the gold-bean balance as a string, stores it in PreferenceStore, then reads it back
 * into the activity's goldBean. When the stored value is not "--", it also fills the integer
 * goldBeanCount.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.database.PreferenceStore;

class GetMoneyHandler extends Handler {
    final GetMoneyActivity activity;

    GetMoneyHandler(GetMoneyActivity getmoneyactivity) {
        super();
        activity = getmoneyactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == activity.msgGoldBean) {
            String s = (String) message.obj;
            PreferenceStore.getInstance().setGoldBean(s);
            // Reading back through the store means goldBean holds whatever the store returns for
            // this key, not necessarily message.obj itself.
            activity.goldBean = PreferenceStore.getInstance().getGoldBean();
            if (!activity.goldBean.equals("--")) {
                // "--" leaves goldBeanCount at its previous value. Any other value must be a
                // decimal integer, or Integer.valueOf throws NumberFormatException here on the UI
                // thread.
                activity.goldBeanCount = Integer.valueOf(activity.goldBean);
            }
        }
    }
}
