/*
 * Receives the reply to a comment submission: a failure shows a network-error toast, and a success
 * reads the state field of the JSON reply.
 */
package com.lorritix.piano.dialog;

import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CommentResponseHandler implements ResponseCallback {

    final CommentDialog dialog;

    CommentResponseHandler(CommentDialog commentdialog)
    {
        dialog = commentdialog;
    }

    @Override
    public void onFailure(Object obj, int i)
    {
       Toast.makeText(dialog.context, "网络不正常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object obj, JSONObject jsonobject)
    {
       try {
		// A state of "0" means the comment was accepted: message 0 goes to the dialog's handler
		// and a success toast shows. Any other state shows the reply's message text.
		if (jsonobject.getString("state").equals("0"))
		{
		    dialog.handler.sendEmptyMessage(0);
		    Toast.makeText(dialog.context, "评论成功", Toast.LENGTH_LONG).show();
		   
		} else
		{
		    Toast.makeText(dialog.context, jsonobject.getString("message").toString(), Toast.LENGTH_LONG).show();
		}
	} catch (JSONException e) {
		// A reply missing state or message is only logged, and no toast appears.
		e.printStackTrace();
	}
    	
    }
}
