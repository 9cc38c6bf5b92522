/*
 * Handles the submit result (message 24) on the append shop screen. A null map means a network
 * failure. Otherwise the server message is shown as a toast. Only when state is "0" is the
 * uploaded item's local file deleted and the screen closed, so a failed submit leaves both in
 * place for another try.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

class AppendShopHandler extends Handler {
    final AppendShopActivity activity;

    AppendShopHandler(AppendShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 处理提交结果
        if (msg.what == 24) {
            activity.resultMap = (HashMap) msg.obj;
            if (activity.resultMap == null) {
                Toast.makeText(activity.context, "网络不正常!", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity.context, (CharSequence) activity.resultMap.get("message"),
                        Toast.LENGTH_SHORT).show();
                if (((String) activity.resultMap.get("state")).equals("0")) {
                    activity.uploadItem.file.delete();
                    activity.finish();
                }
            }
        }
    }
}
