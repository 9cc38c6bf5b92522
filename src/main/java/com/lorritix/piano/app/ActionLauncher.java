/*
 * Attaches the action callback to the login selection dialog before showing it, so the dialog
 * already holds the callback once it is displayed.
 */
package com.lorritix.piano.app;

import android.content.Context;

import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.jsbridge.ActionCallback;

public class ActionLauncher
{
    public static void run(Context ctx, ActionCallback action, LoginSelectDialog dialog)
    {
        dialog.setCallback(action);
        dialog.show();
    }
}
