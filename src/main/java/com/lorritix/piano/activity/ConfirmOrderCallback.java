/*
 * Handles the response to the order details request of ConfirmationOrderActivity. On state "0" it
 * fills the buyer, balance, price, quantity, image and description views from the data object;
 * otherwise it shows the server's message. The progress dialog is dismissed after success, a
 * server error, a JSON parsing error or a network failure.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmOrderCallback implements ResponseCallback {

	final ConfirmationOrderActivity activity;

	ConfirmOrderCallback(ConfirmationOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Object tag, int requestCode) {
		// A failure shows a fixed network toast. Any exception from the toast or the dialog is
		// caught, so the callback does not throw.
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
			if (state.equals("0")) {
				JSONObject json = response.getJSONObject("data");
				activity.nameText.setText(json.getString("RealName"));
				activity.balanceText.setText("（余额："
						+ json.getString("GoldBean") + "，");
				activity.telText.setText(json.getString("Tel"));
				activity.addressText.setText(
						json.getString("Address"));
				// TPrice fills both the unit price and the total price fields.
				activity.priceText.setText(json.getString("TPrice"));
				activity.numText.setText("x"
						+ json.getString("Num"));
				activity.totalPriceText.setText(json.getString("TPrice"));
				activity.imageLoader.setSizeFromResource(R.drawable.media_useravatar);
				activity.imageLoader.display(json
						.getString("ActiveImg"), activity.activeImage);
				activity.descriptionText.setText(
						json.getString("Description"));
			} else {
				Toast.makeText(activity.context, response.getString("message"), Toast.LENGTH_SHORT)
						.show();
			}
			activity.progressDialog.dismiss();
		} catch (JSONException e1) {
			e1.printStackTrace();
			activity.progressDialog.dismiss();
		}
	}

}
