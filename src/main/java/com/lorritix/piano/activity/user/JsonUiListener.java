/*
 * Adapts the IUiListener callbacks for LoginActivity: a completed response is cast to JSONObject
 * and handed to onJsonResult, which does nothing here and is overridden by LoginJsonCallback.
 */
package com.lorritix.piano.activity.user;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class JsonUiListener implements IUiListener {
	final LoginActivity activity;

	 JsonUiListener(LoginActivity activity) {
       this.activity=activity;
    }
	 
        @Override
        public void onCancel() {
            // Cancelling clears the activity's loginInProgress flag, while errors are ignored.
            if (activity.loginInProgress) {
            	activity.loginInProgress = false;
            }
        }
         
        @Override
        public void onError(UiError e) {
          
        }
         
        @Override
        public void onComplete(Object response) {
            JSONObject jsonResponse = (JSONObject) response;
            onJsonResult(jsonResponse);
        }
         
        protected void onJsonResult(JSONObject jsonObject) {
            
        }
    }
