/*
 * A Dialog subclass that lets the owner's back callback take over the back key. It uses Dialog's
 * default back handling only when that callback is null.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;

class SimpleTextAlertDialogWindow extends Dialog
{

    SimpleTextAlertDialogWindow(SimpleTextAlertDialog owner, Context context, int theme)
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

    final SimpleTextAlertDialog owner;
}
