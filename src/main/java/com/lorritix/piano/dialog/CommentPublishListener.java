/*
 * Handles the publish button of the comment dialog. Empty text is rejected with a toast. Otherwise
 * the comment is sent with the stored account id and token when a network is active, or a toast
 * asks the user to check the connection.
 */
package com.lorritix.piano.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;

class CommentPublishListener implements OnClickListener {

    final CommentDialog dialog;

    CommentPublishListener(CommentDialog commentdialog)
    {
        dialog = commentdialog;
    }

    @Override
    public void onClick(View v) {
       if (dialog.input.getText().toString().equals("")){
    	   Toast.makeText(dialog.context, "输入不能为空", Toast.LENGTH_SHORT).show();
       }else{
    	   ConnectivityManager connectManager = (ConnectivityManager) dialog.context
    				.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null active network info means there is no connection, so nothing is sent.
			NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				dialog.sendComment(PreferenceStore.getInstance().getAccountId(),
						PreferenceStore.getInstance().getToken(),
						dialog.sectionId, dialog.input.getText().toString());
			} else {
				Toast.makeText(dialog.context, "请检查您设备的网络连接!", Toast.LENGTH_LONG).show();
			}
    	   // After non-empty input the dialog closes whether or not the comment was sent; on empty
    	   // input it stays open.
    	   dialog.dismissWithKeyboard(v);
       }

    }
}
