/*
 * Timer task that asks the input method service to show the soft keyboard for
 * AddressEditActivity's addressEdit field; it runs on the Timer's background thread, not the UI
 * thread.
 */
package com.lorritix.piano.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class AddressKeyboardTask extends TimerTask
{
    final AddressEditActivity activity;
    
    AddressKeyboardTask(final AddressEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        ((InputMethodManager)this.activity.addressEdit.getContext().getSystemService("input_method")).showSoftInput(this.activity.addressEdit, 0);
    }
}
