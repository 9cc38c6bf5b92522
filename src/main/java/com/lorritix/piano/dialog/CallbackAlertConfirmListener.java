/*
 * Handles the confirm button of a CallbackAlertDialog: with no confirm callback it just cancels
 * the window, otherwise it runs the callback with a null argument and then closes the dialog
 * through the owner's dismiss.
 */
package com.lorritix.piano.dialog;

import android.view.View;

class CallbackAlertConfirmListener
    implements android.view.View.OnClickListener
{

    CallbackAlertConfirmListener(CallbackAlertDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        if(owner.confirmCallback == null)
        {
            owner.dialog.cancel();
        } else
        {
            owner.confirmCallback.onAction(null);
            owner.dismiss();
        }
    }

    final CallbackAlertDialog owner;
}
