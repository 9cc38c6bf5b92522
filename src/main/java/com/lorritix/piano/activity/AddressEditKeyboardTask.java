/*
 * A TimerTask that, when its Timer fires, asks the input-method service to show the soft keyboard
 * for the activity's address field.
 */
package com.lorritix.piano.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class AddressEditKeyboardTask extends TimerTask {

    final AddressEditActivity activity;

    AddressEditKeyboardTask(AddressEditActivity addresseditactivity) {
        super();
        activity = addresseditactivity;
    }

    /**
     * "input_method" is the string value of Context.INPUT_METHOD_SERVICE, and flag 0 asks for the
     * keyboard with no SHOW_IMPLICIT or SHOW_FORCED option.
     */
    @Override
    public void run() {
        ((InputMethodManager) activity.addressEdit.getContext().getSystemService("input_method")).showSoftInput(activity.addressEdit, 0);
    }
}
