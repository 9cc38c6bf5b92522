/*
 * Handles the account response for the gold-bean screen. A -3 or -4 state logs the user out and
 * closes the activity. State 0 saves the whole response and shows the GoldBean value from the data
 * object. Failures are ignored.
 */
package com.lorritix.piano.activity.user;

import com.lorritix.piano.model.AccountInfo;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.database.AccountSaver;

import org.json.JSONException;
import org.json.JSONObject;

class GoldBeanCallback implements ResponseCallback {
   final MyGoldBeanActivity activity;
	  
   GoldBeanCallback(MyGoldBeanActivity act) {
	   activity=act;
   }
	 @Override
	 public void onFailure(Object response, int errorCode) {
	 }
	 @Override
	 public void onSuccess(Object response, JSONObject jsonObject) {
		try {
			String state = jsonObject.getString("state");
			String remark = jsonObject.getString("remark");
			// Logging out does not return, so the data object is still read after finish().
			if (state.equals("-3")||state.equals("-4")) {
				AccountSaver.logout2();
				activity.finish();
			}
			JSONObject node = jsonObject.getJSONObject("data");
			if (state.equals("0")) {
				AccountInfo accountInfo = AccountInfo.fromJson(node);
				String result = node.getString("GoldBean");
				AccountSaver.saveLoginResponse(jsonObject);
				activity.goldBeanText.setText(result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	 }
}
