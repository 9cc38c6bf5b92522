/*
 * Forwards a status query reply to the shopping detail screen. When the message matches the
 * activity's statusMessage and carries an object, its string form is parsed by
 * AccountParser.parseStatusResult and passed to showStatus. A null reply is ignored.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.net2.AccountParser;

/**
 * 商城详细页面handler
 */
class ShoppingDetailsHandler extends Handler {
    final ShoppingDetailsActivity activity;

    ShoppingDetailsHandler(ShoppingDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //处理状态查询结果
        if (msg.what == activity.statusMessage) {
            if (msg.obj != null) {
                activity.showStatus(AccountParser.parseStatusResult(msg.obj.toString()));
            }
        }
    }
}
