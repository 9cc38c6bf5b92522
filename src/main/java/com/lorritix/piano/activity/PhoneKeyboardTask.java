/*
 * Timer task that asks the input method service to show the soft keyboard for
 * PhoneNumberEditActivity's phoneEdit field; it runs on the Timer's background thread.
 */
package com.lorritix.piano.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PhoneKeyboardTask extends TimerTask
{
    final PhoneNumberEditActivity activity;
    
    PhoneKeyboardTask(final PhoneNumberEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        ((InputMethodManager)this.activity.phoneEdit.getContext().getSystemService("input_method")).showSoftInput(this.activity.phoneEdit, 0);
    }
}
