/*
 * Handles the server reply to an address edit for AddressEditActivity. A reply with state "0"
 * stores the activity's address in PreferenceStore and closes the activity. Any other state shows
 * the server message. A failed request shows a network-error toast and closes the activity.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class AddressEditCallback implements ResponseCallback {
	final AddressEditActivity activity;

	AddressEditCallback(AddressEditActivity addressEditActivity) {
		this.activity = addressEditActivity;
	}

	@Override
	public void onFailure(Object o, int errorCode) {
		Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onSuccess(Object o, JSONObject jsonObject) {
		try {
			String state = jsonObject.getString("state");
			String message = jsonObject.getString("message");
			if (state.equals("0")) {
				PreferenceStore.getInstance().setAddress(activity.address);
				activity.finish();
			} else {
				Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
		}
	}
}
