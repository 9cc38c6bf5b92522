/*
 * Timer job for PersonPhoneActivity. When run, it looks up InputMethodManager through phoneEdit's
 * context and requests the soft keyboard for that field with flags 0.
 */
package com.lorritix.piano.activity.map;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PersonPhoneShowKeyboardTask extends TimerTask {

    final PersonPhoneActivity activity;

    PersonPhoneShowKeyboardTask(PersonPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMM = (InputMethodManager) activity.phoneEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMM.showSoftInput(activity.phoneEdit, 0);
    }
}
