/*
 * Handles the submit button of the correction form. It reads both inputs into the dialog, then
 * either shows a toast for an empty field or starts a SubmitTask with the user, the item's book
 * and section ids and the text.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lorritix.piano.api.SubmitTask;

class BugReportSubmitListener implements OnClickListener {

    final BugReportDialog dialog;

    BugReportSubmitListener(BugReportDialog contributedialog)
    {
        dialog = contributedialog;
    }

    @Override
    public void onClick(View v) {
       dialog.content = dialog.contentInput.getText().toString();
       dialog.contact = dialog.contactInput.getText().toString();
       // If both fields are empty, only the missing-content toast shows, because content is
       // checked first.
       if(dialog.content.equals("")||dialog.contact.equals("")){
    	   if(dialog.content.equals("")){
    		   Toast.makeText(dialog.context, "内容不能为空!", Toast.LENGTH_SHORT).show();
    	   }else if(dialog.contact.equals("")){
    		   Toast.makeText(dialog.context, "联系方式不能为空!", Toast.LENGTH_SHORT).show();
    	   }
    	   
       }else{
    	   // The dialog is not closed here; it stays open while the task runs.
    	   new SubmitTask(dialog.context, dialog.handler, dialog.userId,
				dialog.userToken, dialog.itemInfo.bookId,
				dialog.itemInfo.sectionId, dialog.content,
				dialog.contact).execute();
       }

    }
}
