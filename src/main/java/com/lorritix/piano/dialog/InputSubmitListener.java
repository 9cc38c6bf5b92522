/*
 * Checks a text field on click and, when it is not empty, passes its text and a second field's
 * text to a TeacherSearchRequest, then closes the host. The request also gets device details from
 * DeviceInfo, app constants, and the stored account id and token. An empty field shows a toast
 * instead and leaves the host open. A FileNotFoundException from submit also keeps the host open
 * and shows a failure toast, so the user can try again.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorritix.piano.api.TeacherSearchRequest;
import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.database.PreferenceStore;

import java.io.FileNotFoundException;

/**
 * Submits the entered text together with device and account data.
 */
class InputSubmitListener
    implements android.view.View.OnClickListener
{

    InputSubmitListener(FindTeacherHost host, EditText inputText, TeacherSearchRequest sender, EditText contentInput)
    {
        this.host = host;
        this.inputText = inputText;
        this.sender = sender;
        this.contentInput = contentInput;
    }

    @Override
    public void onClick(View view)
    {
        // The text is read on each click, so edits made after construction count. Whitespace-only
        // input such as "  " does not equal "" and is submitted.
        if(inputText.getText().toString().equals("") || inputText.getText().toString().equals(null))
        {
            Toast.makeText(host.context, "\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
        } else
        {
            try
            {
                // marketId is passed in two argument positions, and every DeviceInfo value comes
                // from the instance for the host's context.
                sender.submit(inputText.getText().toString(), contentInput.getText().toString(), DeviceInfo.getInstance(host.context).getModel(), DeviceInfo.getInstance(host.context).getClientType(), DeviceInfo.getInstance(host.context).getOsVersion(), DeviceInfo.getInstance(host.context).getVersionName(), AppConstants.marketId, PreferenceStore.getInstance().getAccountId(), PreferenceStore.getInstance().getToken(), AppConstants.platform, AppConstants.marketId, host.context);
                // This is reached only when submit returns without throwing, so a failed submit
                // leaves the input in place.
                host.dismiss();
            }
            catch(FileNotFoundException exception)
            {
                exception.printStackTrace();
                Toast.makeText(host.context, "提交失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    final FindTeacherHost host;
    final EditText inputText;
    final TeacherSearchRequest sender;
    final EditText contentInput;
}
