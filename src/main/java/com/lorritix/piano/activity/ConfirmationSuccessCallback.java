/*
 * Fills ConfirmationSuccessActivity with a completed order's details when the server answers with
 * state "0", and shows the server's message otherwise. The progress dialog is dismissed after
 * success, a server error, a JSON error or a network failure.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmationSuccessCallback implements ResponseCallback {

	final ConfirmationSuccessActivity activity;

	ConfirmationSuccessCallback(ConfirmationSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Object tag, int requestCode) {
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
			if (response.getString("state").equals("0")) {
				JSONObject json = response.getJSONObject("data");
				String way = json.getString("TeachWay");
				// The teaching-way label and text are made visible only for a non-empty TeachWay.
				// For an empty value they keep whatever visibility the layout gave them.
				if (!way.equals("")) {
					activity.teachWayLabel.setVisibility(View.VISIBLE);
					activity.teachWayText.setVisibility(View.VISIBLE);
					activity.teachWayText.setText(way);
				}
				activity.nameText.setText(json.getString("RealName"));
				activity.telText.setText(json.getString("Tel"));
				activity.addressText.setText(json.getString("Address"));
				// The buyer's comment is shown after a fixed label.
				activity.commentText.setText("买家留言："
						+ json.getString("Comment"));
				activity.unitPriceText.setText(json.getString("UPrice"));
				activity.numText.setText("x" + json.getString("Num"));
				activity.totalPriceText.setText(json.getString("TPrice"));
				activity.descriptionText.setText(json.getString("Description"));
				activity.imageLoader.setSizeFromResource(R.drawable.media_useravatar);
				activity.imageLoader.display(json.getString("ActiveImg"), activity.activeImage);
				// CreateDate arrives as a string. It is parsed as a long before
				// DateUtils.formatDate turns it into display text.
				activity.createDateText.setText(DateUtils.formatDate(Long
						.parseLong(json.getString("CreateDate").toString())));
			} else {
				Toast.makeText(activity.context, response.getString("message"), Toast.LENGTH_SHORT).show();
			}
			activity.progressDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.progressDialog.dismiss();
		}
	}

}
