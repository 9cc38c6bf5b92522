/*
 * Submit handler: when an active network exists, it creates a CourseConfirm with the owner's
 * context and handler and sends it the course id and the typed text. Otherwise it shows a long
 * toast asking the user to check the connection.
 */
package com.lorritix.piano.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.api.CourseConfirm;

class MakeSureSubmitListener
	implements android.view.View.OnClickListener
{
	final MakeSureCourseDialog owner;

	MakeSureSubmitListener(MakeSureCourseDialog makesurecoursedialog)
	{
		owner = makesurecoursedialog;
	}

	@Override
	public void onClick(View view)
	{
		ConnectivityManager connectivitymanager = (ConnectivityManager)owner.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is treated as having no connection.
        if(connectivitymanager.getActiveNetworkInfo() != null)
        {
			CourseConfirm courseconfirm = new CourseConfirm(owner.context,
					owner.handler);
			courseconfirm.confirmCourse(owner.courseId,
					owner.inputText.getText().toString());
		} else
		{
			Toast.makeText(owner.context, "请检查您设备的网络连接!", Toast.LENGTH_LONG).show();
		}
		// The dialog closes on both branches, so text typed while offline is not kept.
		owner.hideKeyboardAndDismiss(view);
	}
}
