/*
 * Builds a themed alert window from the dialog_text_alert layout with a title, a message and two
 * buttons, and routes confirm, cancel and back to optional ActionCallback fields. The constructor
 * creates a CallbackAlertDialogWindow and wires every view before returning, so show can be called
 * straight away. The package-private dialog and callback fields are read directly by the listener
 * and window classes, which close the window themselves when the matching callback is null.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.violinstave.R;

/**
 * The simple text prompt dialog box with confirm and cancel button,
 * whose button and back actions are handled by callbacks.
 */
public class CallbackAlertDialog
{

    public CallbackAlertDialog(Context context, ActionCallback confirmCallback, String title, String content)
    {
        this.confirmCallback = confirmCallback;
        this.title = title;
        this.content = content;
        // The window must exist before initViews, because the layout is inflated into it and the
        // views are looked up from it.
        dialog = new CallbackAlertDialogWindow(this, context, R.style.dialog);
        initViews();
    }

    private void initViews()
    {
        dialog.setContentView(R.layout.dialog_text_alert);
        // Touches outside the window do not close it, so only the buttons or the back key can.
        dialog.setCanceledOnTouchOutside(false);
        titleView = (TextView)dialog.findViewById(R.id.dialogTitle);
        contentView = (TextView)dialog.findViewById(R.id.dialogContent);
        cancelButton = (Button)dialog.findViewById(R.id.dialogCancel);
        confirmButton = (Button)dialog.findViewById(R.id.dialogMakesure);
        titleView.setText(title);
        contentView.setText(content);
        cancelButton.setOnClickListener(new CallbackAlertCancelListener(this));
        confirmButton.setOnClickListener(new CallbackAlertConfirmListener(this));
    }

    public void show()
    {
        dialog.show();
    }

    public void setBackCallback(ActionCallback backCallback)
    {
        this.backCallback = backCallback;
    }

    /**
     * This goes through cancel rather than Dialog.dismiss, so any cancel listener on the window
     * also runs. The confirm listener calls this after its callback.
     */
    public void dismiss()
    {
        dialog.cancel();
    }

    /**
     * cancelButton is only found in initViews, so this works only after the constructor has run.
     * GONE also frees the button's layout space.
     */
    public void hideCancelButton()
    {
        cancelButton.setVisibility(View.GONE);
    }

    Dialog dialog;
    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    ActionCallback cancelCallback;
    ActionCallback backCallback;
    ActionCallback confirmCallback;

}
