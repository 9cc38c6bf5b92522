/*
 * Timer task that asks the input method service to show the soft keyboard for
 * NickNameEditActicity's nickNameEdit field; it runs on the Timer's background thread.
 */
package com.lorritix.piano.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class NickNameKeyboardTask extends TimerTask
{
    final NickNameEditActicity activity;
    
    NickNameKeyboardTask(final NickNameEditActicity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        ((InputMethodManager)this.activity.nickNameEdit.getContext().getSystemService("input_method")).showSoftInput(this.activity.nickNameEdit, 0);
    }
}
