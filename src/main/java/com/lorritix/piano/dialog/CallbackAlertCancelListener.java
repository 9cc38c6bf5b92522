/*
 * Handles the cancel button of a CallbackAlertDialog: if the owner has no cancel callback the
 * window is cancelled, otherwise the callback runs instead and the window stays open.
 */
package com.lorritix.piano.dialog;

import android.view.View;

class CallbackAlertCancelListener
    implements android.view.View.OnClickListener
{

    CallbackAlertCancelListener(CallbackAlertDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        if(owner.cancelCallback == null)
            owner.dialog.cancel();
        else
            owner.cancelCallback.onAction(null);
    }

    final CallbackAlertDialog owner;
}
