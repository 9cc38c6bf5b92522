/*
 * Cancels the wrapped Dialog directly through its field, so neither the string callback nor the
 * file callback runs.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 登录弹出框取消按钮点击取消窗口
 */
class ContinueCloseListener implements OnClickListener {

    final ContinueDialog dialog;

    ContinueCloseListener(ContinueDialog continuedialog)
    {
        dialog = continuedialog;
    }

    @Override
    public void onClick(View v) {
        
       dialog.dialog.cancel();
       
    }
}
