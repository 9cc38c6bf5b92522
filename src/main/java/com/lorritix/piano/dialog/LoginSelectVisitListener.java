/*
 * Visitor-button handler: passes the owner's context, handler, loginState and callback to
 * TempUserRegister, starts temporary-user registration, then dismisses the dialog.
 */
package com.lorritix.piano.dialog;

import android.view.View;

import com.lorritix.piano.api.TempUserRegister;

class LoginSelectVisitListener
	implements android.view.View.OnClickListener
{

	final LoginSelectDialog owner;

	LoginSelectVisitListener(LoginSelectDialog loginselectdialog)
	{
		owner = loginselectdialog;
	}

	@Override
	public void onClick(View view)
	{
		TempUserRegister tempuserregister = new TempUserRegister(owner.context,
				owner.handler, owner.loginState, owner.callback);
		tempuserregister.registerTempUser(owner.context);
		owner.dismiss();
	}
}
