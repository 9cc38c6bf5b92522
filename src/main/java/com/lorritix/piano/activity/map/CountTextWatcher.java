/*
 * Recomputes the order total from the count and price fields of ConfirmOrderActivity and always
 * writes the product to paySumText. Unlike the price watcher there is no early exit: an empty
 * field or a lone minus sign is simply treated as 0.
 */
package com.lorritix.piano.activity.map;

import android.text.Editable;
import android.text.TextWatcher;

class CountTextWatcher implements TextWatcher {

    final ConfirmOrderActivity activity;

    CountTextWatcher(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String count = activity.realCountEdit.getText().toString();
        String singlePrice = activity.priceEdit.getText().toString();

        int realCount, price;

        // Clearing a lone minus sign fires that field's watchers again; this pass uses 0 for the
        // value.
        if (count.equals("-")) {
            activity.realCountEdit.setText("");
            realCount = 0;
        } else {
            realCount = activity.realCountEdit.getText().toString().equals("") ? 0 : Integer.parseInt(activity.realCountEdit
                    .getText().toString());
        }

        if (singlePrice.equals("-")) {
            activity.priceEdit.setText("");
            price = 0;
        } else {
            price = activity.priceEdit.getText().toString().equals("") ? 0 : Integer.parseInt(singlePrice);
        }

        // Widening first means a price of 50000 times a count of 50000 yields 2500000000 rather
        // than an int overflow.
        long totalPrice = (long) price * realCount;

        activity.paySumText.setText("合计：" + totalPrice + "金豆");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
