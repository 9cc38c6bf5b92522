/*
 * Forwards a completed QQ authorization to LoginActivity's handler as message 23, with the raw
 * response as obj, where LoginHandler parses it. Cancel and error are ignored.
 */
package com.lorritix.piano.activity.user;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;
	
	QqLoginListener(LoginActivity activity) {
		this.activity=activity;
	}
	@Override
        public void onCancel() {
        }
         
        @Override
        public void onComplete(Object response) {
            
            Message msg = new Message();
            msg.obj = response;
            msg.what = 23;
            activity.handler.sendMessage(msg);
        }
         
        @Override
        public void onError(UiError e) {
        }
    }
