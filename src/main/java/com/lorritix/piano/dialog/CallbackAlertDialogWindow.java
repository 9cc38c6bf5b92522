/*
 * A Dialog subclass that gives the owner's back callback first claim on the back key. It falls
 * back to Dialog's default handling, which cancels a cancelable dialog, only when no back callback
 * is set.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;

class CallbackAlertDialogWindow extends Dialog
{

    CallbackAlertDialogWindow(CallbackAlertDialog owner, Context context, int theme)
    {
        super(context, theme);
        this.owner = owner;
    }

    @Override
    public void onBackPressed()
    {
        if(owner.backCallback != null)
            owner.backCallback.onAction(null);
        else
            super.onBackPressed();
    }

    final CallbackAlertDialog owner;
}
