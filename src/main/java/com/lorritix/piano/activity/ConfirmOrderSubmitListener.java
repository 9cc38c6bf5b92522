/*
 * Submit listener of ConfirmationOrderActivity. It shows the progress dialog first, then calls
 * payOrder with the activity's order id, the comment text and the fixed argument "1".
 */
package com.lorritix.piano.activity;

import android.view.View;

class ConfirmOrderSubmitListener implements View.OnClickListener {

	final ConfirmationOrderActivity activity;

	ConfirmOrderSubmitListener(ConfirmationOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.progressDialog.show();
		if(activity.commentEdit.getText() !=null){
			activity.payOrder(activity.orderId,
					activity.commentEdit.getText().toString(), "1");
		}else {
			activity.payOrder(activity.orderId,
					activity.commentEdit.getText().toString(), "1");
		}
	}

}
