/*
 * Dialog subclass whose empty onBackPressed means the back key never closes it. It passes the
 * context and theme id to Dialog and keeps the GenderPickerDialog it was created for as its owner.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;

class NonCancelableDialog extends Dialog {
    final GenderPickerDialog owner;

    NonCancelableDialog( GenderPickerDialog genderpickerdialog, Context context, int i)
    {
        super(context, i);
        owner = genderpickerdialog;
    }

    @Override
    public void onBackPressed()
    {
        // the back key is ignored
    }

}
