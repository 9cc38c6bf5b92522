/*
 * Despite its name, does the same as the address keyboard task. When the timer fires, it asks
 * InputMethodManager to show the soft keyboard for addressEdit with flags 0, and it never moves
 * focus.
 */
package com.lorritix.piano.activity.map;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PersonAddressFocusTask extends TimerTask {

    final PersonAddressActivity activity;

    PersonAddressFocusTask(PersonAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMM = (InputMethodManager) activity.addressEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMM.showSoftInput(activity.addressEdit, 0);
    }
}
