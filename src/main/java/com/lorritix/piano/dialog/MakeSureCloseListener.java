/*
 * Close-button handler for MakeSureCourseDialog that hides the soft keyboard and cancels the
 * dialog through the owner's hideKeyboardAndDismiss.
 */
package com.lorritix.piano.dialog;

import android.view.View;

class MakeSureCloseListener
	implements android.view.View.OnClickListener
{

	final MakeSureCourseDialog owner;

	MakeSureCloseListener(MakeSureCourseDialog makesurecoursedialog)
	{
		owner = makesurecoursedialog;
	}

	@Override
	public void onClick(View view)
	{
		owner.hideKeyboardAndDismiss(view);
	}
}
