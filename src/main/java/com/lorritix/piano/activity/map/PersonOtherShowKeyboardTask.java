/*
 * Timer job for PersonOtherActivity. When run, it looks up InputMethodManager through otherEdit's
 * context and requests the soft keyboard for that field with flags 0.
 */
package com.lorritix.piano.activity.map;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PersonOtherShowKeyboardTask extends TimerTask {

    final PersonOtherActivity activity;

    PersonOtherShowKeyboardTask(PersonOtherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMM = (InputMethodManager) activity.otherEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMM.showSoftInput(activity.otherEdit, 0);
    }
}
