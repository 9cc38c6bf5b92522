/*
 * Timer job for PersonRealNameActivity. When run, it looks up InputMethodManager through
 * realNameEdit's context and requests the soft keyboard for that field with flags 0.
 */
package com.lorritix.piano.activity.map;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PersonRealNameShowKeyboardTask extends TimerTask {

    final PersonRealNameActivity activity;

    PersonRealNameShowKeyboardTask(PersonRealNameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMM = (InputMethodManager) activity.realNameEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMM.showSoftInput(activity.realNameEdit, 0);
    }
}
