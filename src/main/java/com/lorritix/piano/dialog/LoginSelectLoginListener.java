/*
 * Login-button handler: with loginState 1 it posts empty message 2 to the owner's handler,
 * otherwise it starts LoginActivity from the owner's context. Either way it then dismisses the
 * dialog.
 */
package com.lorritix.piano.dialog;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.user.LoginActivity;

class LoginSelectLoginListener
	implements android.view.View.OnClickListener
{

	final LoginSelectDialog owner;

	LoginSelectLoginListener(LoginSelectDialog loginselectdialog)
	{
		owner = loginselectdialog;
	}

	@Override
	public void onClick(View view)
	{
		// Mode 1 needs the handler that only the three-argument constructor supplies.
		if(owner.loginState == 1){
			owner.handler.sendEmptyMessage(2);
		}else{
			Intent intent = new Intent(owner.context,
					LoginActivity.class);
			owner.context.startActivity(intent);
		}
		owner.dismiss();
	}
}
