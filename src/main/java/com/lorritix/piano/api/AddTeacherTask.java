/*
 * Runs AddTeacherRequest.addTeacher on a worker thread, preparing a Looper first because
 * addTeacher shows a dialog from that thread.
 */
package com.lorritix.piano.api;

import android.os.Looper;

class AddTeacherTask implements Runnable {
	final  AddTeacherRequest request;

	AddTeacherTask(AddTeacherRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		Looper.prepare();
		request.addTeacher();

	}

}
