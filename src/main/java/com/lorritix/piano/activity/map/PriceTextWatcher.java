/*
 * Recomputes the order total whenever watched text changes, taking the price and count fields of
 * ConfirmOrderActivity and writing their product into paySumText. Only afterTextChanged does any
 * work; the other two TextWatcher callbacks are empty.
 */
package com.lorritix.piano.activity.map;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {

    final ConfirmOrderActivity activity;

    PriceTextWatcher(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String realCount = activity.priceEdit.getText().toString();
        String price = activity.realCountEdit.getText().toString();

        // realCount holds the price field's text, and an empty value short-circuits to a zero
        // total without parsing the count field.
        if (realCount.equals("")) {
            activity.paySumText.setText("合计：0金豆");
        } else {
            int count, singlePrice;

            // A lone minus sign is wiped from the field and counted as 0. The setText call fires
            // that field's watchers again with empty text.
            if (price.equals("-")) {
                activity.realCountEdit.setText("");
                count = 0;
            } else {
                count = activity.realCountEdit.getText().toString().equals("") ? 0 : Integer.parseInt(activity.realCountEdit
                        .getText().toString());
            }

            if (realCount.equals("-")) {
                activity.priceEdit.setText("");
                singlePrice = 0;
            } else {
                singlePrice = activity.priceEdit.getText().toString().equals("") ? 0 : Integer.parseInt(activity.priceEdit
                        .getText().toString());
            }

            // The cast comes before the multiply, so 100000 × 100000 gives 10000000000 as a long
            // instead of an int overflow.
            long totalPrice = (long) singlePrice * count;

            activity.paySumText.setText("合计：" + totalPrice + "金豆");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
