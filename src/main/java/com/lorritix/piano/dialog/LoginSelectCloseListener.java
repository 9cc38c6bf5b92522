/*
 * Close-button handler for LoginSelectDialog that cancels the owner's dialog directly through its
 * package-visible field.
 */
package com.lorritix.piano.dialog;

import android.view.View;

class LoginSelectCloseListener
	implements android.view.View.OnClickListener
{

	final LoginSelectDialog owner;

	LoginSelectCloseListener(LoginSelectDialog loginselectdialog)
	{
		owner = loginselectdialog;
	}

	@Override
	public void onClick(View view)
	{
		owner.dialog.cancel();
	}
}
