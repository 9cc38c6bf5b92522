/*
 * Completes a login from a JSON result: handleLoginJson runs before finishLogin, and the class
 * keeps its own reference to the same activity as its parent.
 */
package com.lorritix.piano.activity.user;

import org.json.JSONObject;

class LoginJsonCallback extends JsonUiListener {
	  final LoginActivity activity2;
	  
	  LoginJsonCallback(LoginActivity activity) {
		super(activity);  
		this.activity2=activity;
        }

        @Override
        protected void onJsonResult(JSONObject jsonObject) {
        	activity2.handleLoginJson(jsonObject);
        	activity2.finishLogin();
        }
    }
