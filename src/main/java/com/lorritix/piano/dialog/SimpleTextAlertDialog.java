/*
 * Builds a themed alert window from the dialog_text_alert layout that shows a title and a message,
 * and can relabel its two buttons. Confirm, cancel and back are routed to ActionCallback fields,
 * which the package-private listener and window classes read directly. The constructor creates the
 * window and wires every view before returning, so show can be called at once. Only the confirm
 * callback comes from the constructor; when the cancel or back callback is null, the listener or
 * window falls back to closing the dialog.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.violinstave.R;

/**
 * The simple text prompt dialog box with confirm and cancel button.
 */
public class SimpleTextAlertDialog
{

    public SimpleTextAlertDialog(Context context, String content, ActionCallback confirmCallback, String title, String cancelLabel, String confirmLabel)
    {
        this.confirmCallback = confirmCallback;
        this.title = title;
        this.content = content;
        this.cancelLabel = cancelLabel;
        this.confirmLabel = confirmLabel;
        // The window is created before initViews, which inflates the layout into it.
        dialog = new SimpleTextAlertDialogWindow(this, context, R.style.dialog);
        initViews();
    }

    private void initViews()
    {
        dialog.setContentView(R.layout.dialog_text_alert);
        // Outside touches do not close it; only the buttons or the back key do.
        dialog.setCanceledOnTouchOutside(false);
        titleView = (TextView)dialog.findViewById(R.id.dialogTitle);
        contentView = (TextView)dialog.findViewById(R.id.dialogContent);
        cancelButton = (Button)dialog.findViewById(R.id.dialogCancel);
        confirmButton = (Button)dialog.findViewById(R.id.dialogMakesure);
        // A null or empty label keeps the text the layout defines. For example, passing "" for
        // cancelLabel leaves the layout's own cancel text.
        if(cancelLabel != null && !"".equals(cancelLabel))
            cancelButton.setText(cancelLabel);
        if(confirmLabel != null && !"".equals(confirmLabel))
            confirmButton.setText(confirmLabel);
        contentView.setText(content);
        titleView.setText(title);
        cancelButton.setOnClickListener(new SimpleTextAlertCancelListener(this));
        confirmButton.setOnClickListener(new SimpleTextAlertConfirmListener(this));
    }

    public void show()
    {
        dialog.show();
    }

    /**
     * This uses cancel, so any cancel listener on the window fires as well.
     */
    public void dismiss()
    {
        dialog.cancel();
    }

    Dialog dialog;
    private String title;
    private String content;
    private String cancelLabel;
    private String confirmLabel;
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    ActionCallback cancelCallback;
    ActionCallback backCallback;
    ActionCallback confirmCallback;

}
