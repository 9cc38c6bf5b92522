/*
 * Handles the pay-order response for ConfirmationOrderActivity. It picks the next step from the
 * state code and opens ConfirmationSuccessActivity with the order id this callback was created
 * with.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lorritix.piano.dialog.LoginRequest;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallback implements ResponseCallback {

	final ConfirmationOrderActivity activity;
	final String orderId;

	PayCallback(ConfirmationOrderActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onFailure(Object tag, int requestCode) {
		// A failure shows a fixed network toast. Exceptions from the toast or the dialog are
		// caught and dropped.
		try {
			Toast.makeText(activity.context,
					"网络不正确", Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		try {
			String state = response.getString("state");
			// State "0" shows a success toast, opens the success screen and closes the order
			// screen, so back does not return to it.
			if (state.equals("0")) {
				Toast.makeText(activity.context, "扣费成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity,
						ConfirmationSuccessActivity.class);
				intent.putExtra("orderid", orderId);
				activity.startActivity(intent);
				activity.finish();
			} else if (state.equals("-12")) {
				Intent intent = new Intent(activity,
						ConfirmationSuccessActivity.class);
				intent.putExtra("orderid", orderId);
				activity.startActivity(intent);
				Toast.makeText(activity.context, response.getString("message"), Toast.LENGTH_SHORT)
						.show();
			} else if (state.equals("-14")) {
				LoginRequest loginRequest = new LoginRequest(activity.context);
				loginRequest.show();
			} else {
				Toast.makeText(activity.context, response.getString("message"), Toast.LENGTH_SHORT)
						.show();
			}
			// This line is reached after any of the four state branches; a JSONException skips it.
			activity.progressDialog.dismiss();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

}
