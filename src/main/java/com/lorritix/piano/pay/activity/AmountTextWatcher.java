/*
 * Checks the quantity field after every edit, keeping OrderFormActivity.buyCount in step with the
 * text and holding the entry to the activity's maximum.
 */
package com.lorritix.piano.pay.activity;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import com.lorritix.violinstave.R;

/**
 * 支付金额监听
 */
class AmountTextWatcher implements TextWatcher {
	
	final OrderFormActivity activity;

	AmountTextWatcher(OrderFormActivity activity) {
		this.activity=activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String buyCountString = activity.orderNumEdit.getText().toString();
		if (buyCountString.equals("") || buyCountString == null) {
			activity.buyCount=0;
			return;
		}
		// Skips leading zeros. i stops at the first nonzero digit, so length minus i counts the
		// significant digits; for 0012, i is 2 and two digits remain.
		boolean isZero = true;
		int i = 0;
		for (i = 0; i < buyCountString.length(); i++) {
			if (buyCountString.charAt(i) == '0') {
			} else {
				isZero = false;
				break;
			}
		}
		if (!isZero) {
			// Fewer than eight significant digits always fit in int, so parsing cannot overflow.
			// Eight or more, such as 12345678, are replaced by the maximum without being parsed.
			if (buyCountString.length() - i < 8) {
				activity.buyCount = Integer.parseInt(buyCountString);
				if (activity.buyCount > activity.maxBuyCount) {
					new AlertDialog.Builder(activity.context, R.style.dialog2)
							.setMessage("单次购买不能超过" + activity.maxBuyCount)
							.setPositiveButton("我知道了", null).show();
					// Setting the text fires this watcher again, and the maximum of 1000000 then
					// parses and is accepted.
					activity.orderNumEdit.setText(""
							+ activity.maxBuyCount);
					return;
				}
				if (activity.buyCount > 0 && activity.buyCount <= activity.maxBuyCount) {

				}

			} else {
				new AlertDialog.Builder(activity.context, R.style.dialog2)
						.setMessage("单次购买不能超过" + activity.maxBuyCount)
						.setPositiveButton("我知道了", null).show();
				activity.orderNumEdit.setText(""
						+ activity.maxBuyCount);
			}
		}
	}

}
