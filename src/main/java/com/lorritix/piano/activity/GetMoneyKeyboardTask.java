/*
 * A TimerTask that, once its Timer fires, shows the soft keyboard for the activity's
 * withdrawal-amount field.
 */
package com.lorritix.piano.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class GetMoneyKeyboardTask extends TimerTask {
    final GetMoneyActivity activity;

    GetMoneyKeyboardTask(GetMoneyActivity getmoneyactivity) {
        super();
        activity = getmoneyactivity;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.amountEdit.getContext().getSystemService("input_method")).showSoftInput(activity.amountEdit, 0);
    }
}
