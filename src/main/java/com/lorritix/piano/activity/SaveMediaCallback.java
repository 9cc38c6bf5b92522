/*
 * Handles the server reply after SaveMediaActivity submits a recording with a chosen teacher.
 * States "0" and "10" remember the teacher, under video keys for modes 2 and 3 or audio keys for
 * modes 0 and 1, and then call onSaved. States "-11", "-12" and "-1005" set needLogin; "-11" and
 * "-1005" open a login dialog, while "-12" clears the stored teacher. Any other state shows the
 * server message. A failed request or a malformed reply shows the re-upload hint.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoginRequest;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class SaveMediaCallback implements ResponseCallback {
	final SaveMediaActivity activity;
	
	SaveMediaCallback(SaveMediaActivity saveMediaActivity) {
		this.activity = saveMediaActivity;
	}

	@Override
	public void onFailure(Object o, int errorCode) {
		Toast.makeText(activity.context, "网络不正常，请至待上传中重新上传", Toast.LENGTH_SHORT).show();
		activity.dismissLoading();
		activity.loadingDialog.dismiss();
		// uploadDone is set on failure too, before the activity closes; onSuccess sets it first
		// thing as well.
		activity.uploadDone = true;
		activity.finish();
	}

	@Override
	public void onSuccess(Object o, JSONObject jsonObject) {
		activity.uploadDone = true;
		try {
			String state = jsonObject.getString("state");
			String remark = jsonObject.getString("remark");
			// The value is unused, but a reply lacking data throws into the catch and takes the
			// re-upload path.
			jsonObject.getString("data");
			if (remark == null) {
				PreferenceStore.getInstance().resetAccountId();
			}
			if (state.equals("0") || state.equals("10")) {
				PreferenceStore store = PreferenceStore.getInstance();
				// Mode picks the key family: 2 and 3 write the video teacher keys, and 0 and 1 the
				// audio ones. Any other mode writes neither but still copies the current account
				// id into the select key.
				if ((activity.mode == 2) || (activity.mode == 3)) {
					store.setTeachetVideoImageUrl(activity.teacherAvatar);
					store.setTeachetVideoName(activity.teacherName);
					store.setTeachetVideoAccountId(activity.teacherId);
				} else if ((activity.mode == 0) || (activity.mode == 1)) {
					store.setTeachetImageUrl(activity.teacherAvatar);
					store.setTeachetName(activity.teacherName);
					store.setTeachetAccountId(activity.teacherId);
				}
				store.setTeachetSelectAccountId(store.getAccountId());
				if ((activity.mode == 2) || (activity.mode == 3)) {
					// Only the video modes dismiss the loading view at this point.
					activity.dismissLoading();
				}
				activity.onSaved(activity.mode, SaveMediaActivity.duration);
			} else if (state.equals("-11")) {
				activity.needLogin = true;
				new LoginRequest(activity.context).show();
			} else if (state.equals("-12")) {
				activity.needLogin = true;
				PreferenceStore store = PreferenceStore.getInstance();
				// Modes above 1 clear the video teacher keys and the rest clear the audio ones.
				// The screen then returns to the choose-teacher layout with empty teacher fields,
				// as when no teacher was picked.
				if (activity.mode > 1) {
					store.clearTeachetVideoImageUrl();
					store.clearTeachetVideoName();
					store.clearTeachetVideoSelectAccountId();
					store.clearTeachetVideoAccountId();
				} else {
					store.clearTeachetImageUrl();
					store.clearTeachetName();
					store.clearTeachetSelectAccountId();
					store.clearTeachetAccountId();
				}
				activity.teacherInfoLayout.setVisibility(View.GONE);
				activity.chooseTeacherLayout.setVisibility(View.VISIBLE);
				activity.addTeacherButton.setVisibility(View.VISIBLE);
				activity.teacherAvatar = "";
				activity.teacherName = "";
				activity.teacherId = "";
				Toast.makeText(activity.context,
						jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			} else if (state.equals("-1005")) {
				activity.needLogin = true;
				new LoginSelectDialog(activity.context).show();
			} else {
				activity.dismissLoading();
				activity.needLogin = true;
				Toast.makeText(activity.context,
						jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			// Any JSON or runtime error lands here. The loading view is dismissed and the
			// re-upload hint shown, but unlike onFailure the activity stays open and loadingDialog
			// is not dismissed.
			ex.printStackTrace();
			activity.dismissLoading();
			Toast.makeText(activity.context, "网络不正常，请至待上传中重新上传", Toast.LENGTH_SHORT).show();
		}
	}
}
