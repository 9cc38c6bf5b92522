/*
 * A TimerTask that, once its Timer fires, shows the soft keyboard for the activity's email field
 * through the input-method service.
 */
package com.lorritix.piano.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class EmailEditKeyboardTask extends TimerTask {
    final EmailEditActivity activity;

    EmailEditKeyboardTask(EmailEditActivity emaileditactivity) {
        super();
        activity = emaileditactivity;
    }

    /**
     * The service is looked up from the field's own context, and flag 0 requests the keyboard with
     * no extra show options.
     */
    @Override
    public void run() {
        ((InputMethodManager) activity.emailEdit.getContext().getSystemService("input_method")).showSoftInput(activity.emailEdit, 0);
    }
}
