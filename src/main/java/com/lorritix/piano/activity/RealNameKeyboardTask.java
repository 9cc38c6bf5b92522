/*
 * Timer task that asks the input method service to show the soft keyboard for
 * RealNameEditActivity's realNameEdit field; it runs on the Timer's background thread.
 */
package com.lorritix.piano.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class RealNameKeyboardTask extends TimerTask
{
    final RealNameEditActivity activity;
    
    RealNameKeyboardTask(final RealNameEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        ((InputMethodManager)this.activity.realNameEdit.getContext().getSystemService("input_method")).showSoftInput(this.activity.realNameEdit, 0);
    }
}
