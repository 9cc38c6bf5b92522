/*
 * Runs the find-password screen's results on the UI thread, chosen by message.what. It dismisses
 * the loading dialog for every message, countdown ticks included. It then shows the captcha image,
 * forwards status results, reports password-reset outcomes and updates the resend countdown. Each
 * what check is a separate if, not an else-if chain.
 */
package com.lorritix.piano.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorritix.piano.net2.AccountParser;
import com.lorritix.piano.transfer.DialogUtil;

class FindPasswordHandler extends Handler {
    final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity findpasswordactivity) {
        super();
        activity = findpasswordactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.loadingDialog.dismiss();
        if (message.what == activity.msgCaptcha && message.obj != null) {
            // The payload is Base64 text. A null from the decoder means it could not be decoded,
            // and only a toast is shown.
            byte abyte0[] = AccountParser.decodeBase64Data(message.obj.toString());
            if (abyte0 == null) {
                DialogUtil.showToast(activity, "获取验证码失败!");
            } else {
                // The placeholder is hidden and the image shown before the bitmap is set, so a
                // successful decode always replaces the placeholder.
                activity.captchaPlaceholder.setVisibility(View.GONE);
                activity.captchaImage.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
                activity.captchaImage.setImageBitmap(bitmap);
            }
        }
        if (message.what == activity.msgStatus && message.obj != null) {
            activity.handleStatusResult(AccountParser.parseStatusResult(message.obj.toString()));
        }
        if (message.what == activity.msgReset && message.obj != null) {
            // as[0] is the state and as[1] the message. State "0" runs the activity's success path
            // and then toasts the server message, while any other state only toasts it.
            String as[] = AccountParser.parseStateMessage(message.obj.toString());
            if (as != null) {
                if (as[0].equals("0")) {
                    activity.onResetSuccess();
                    DialogUtil.showToast(activity, as[1]);
                } else {
                    DialogUtil.showToast(activity, as[1]);
                }
            }
            // This is a separate check on the raw payload. When it equals this fixed network-error
            // text it shows its own toast, whether or not parsing returned a result.
            if (message.obj.toString().equals("网络不正常！")) {
                DialogUtil.showToast(activity, "你的网络有问题，请设置后重试");
            }
        }
        if (message.what == activity.msgCountdown) {
            // Any arg1 of 0 or below restores the button. FindPasswordCountdownTask sends 0 and
            // then -1 as its last two ticks, so the reset runs twice.
            if (message.arg1 > 0) {
                activity.countdownText.setText((new StringBuilder("(")).append(message.arg1).append("s)").toString());
            } else {
                activity.getCodeText.setText("获取验证码");
                activity.countdownText.setVisibility(View.GONE);
                activity.getCodeButton.setEnabled(true);
            }
        }
    }
}
