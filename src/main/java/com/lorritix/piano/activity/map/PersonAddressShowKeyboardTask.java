/*
 * Timer job that, when it fires on the Timer's thread, fetches InputMethodManager through
 * addressEdit's context. It then requests the soft keyboard for PersonAddressActivity's
 * addressEdit with flags 0. It does not change focus itself.
 */
package com.lorritix.piano.activity.map;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PersonAddressShowKeyboardTask extends TimerTask {

    final PersonAddressActivity activity;

    PersonAddressShowKeyboardTask(PersonAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMM = (InputMethodManager) activity.addressEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMM.showSoftInput(activity.addressEdit, 0);
    }
}
