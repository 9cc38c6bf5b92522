/*
 * Handler for MusicDetailActivity that reacts to three message codes. Codes 21 and 22 carry a
 * result map from a submission. A null map shows a network toast, a state other than "0" shows the
 * server's message, and "0" shows a success toast. Only code 21 then refreshes the comment view.
 * Code 42 carries a string that is passed to the Login singleton's chat method.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.chat.Login;

import java.util.HashMap;

class MusicDetailHandler extends Handler {
    final MusicDetailActivity activity;

    MusicDetailHandler(MusicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 21) {
            // msg.obj is cast without a check to a string map and kept on the activity as
            // resultMap. A map without a "state" key throws NullPointerException on the next
            // check.
            activity.resultMap = (HashMap<String, String>) msg.obj;
            if (activity.resultMap == null) {
                Toast.makeText(activity.context, "网络不正常!",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!activity.resultMap.get("state").equals("0")) {
                Toast.makeText(activity.context, activity.resultMap.get("message"),
                        Toast.LENGTH_SHORT).show();

                return;
            }
            Toast.makeText(activity.context, "提交成功！",
                    Toast.LENGTH_SHORT).show();
            activity.commentView.refresh();

        }

        // Code 22 runs the same null and state checks as 21 but skips the comment refresh.
        if (msg.what == 22) {
            activity.resultMap = (HashMap<String, String>) msg.obj;
            if (activity.resultMap == null) {
                Toast.makeText(activity.context, "网络不正常!",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!activity.resultMap.get("state").equals("0")) {
                Toast.makeText(activity.context, activity.resultMap.get("message"),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(activity.context, "提交成功！",
                    Toast.LENGTH_SHORT).show();

        } else if (msg.what == 42) {
            // Null objects and empty strings are skipped. Otherwise the string goes to Login.chat
            // with true as its third argument.
            if ((msg.obj != null) && (!"".equals(msg.obj.toString()))) {
                Login.getInstance().chat(activity.context,
                        (String) msg.obj, true);
            }
        }
    }
}
