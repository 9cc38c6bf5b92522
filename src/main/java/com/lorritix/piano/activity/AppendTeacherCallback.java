/*
 * Handles the server reply to a user-info request for AppendTeacherActivity. When the reply's
 * state is "0", the data field is parsed into a UserInfo. Each field that is not the text "null"
 * is then written to the PreferenceStore singleton, and some fields are also shown on the
 * activity's views. Any other state shows the server message as a toast, and network errors do
 * nothing.
 */
package com.lorritix.piano.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.model.UserInfo;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import org.json.JSONObject;

class AppendTeacherCallback implements ResponseCallback {
	AppendTeacherCallback(AppendTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
	}

	@Override
	public void onSuccess(Object tag, final JSONObject obj) {
		// getString throws when state, message or data is absent, so such a reply jumps straight
		// to the empty catch and changes nothing.
		try {
			String state = obj.getString("state");
			String message = obj.getString("message");
			String data = obj.getString("data");
			if (state.equals("0")) {
				UserInfo userInfo = UserInfo.parseUser(data);
				// parseUser can yield null, and then even a successful reply leaves preferences
				// and views untouched.
				if (userInfo != null) {

					PreferenceStore preferenceStore = PreferenceStore
							.getInstance();

					preferenceStore.setHeadImageUrl(userInfo.getAvatar());
					// Each field is compared with the literal text "null"; a matching field is
					// skipped, so it neither overwrites the stored value nor reveals its view.
					if (!userInfo.getNickName().equals("null")) {
						preferenceStore.setUserName(userInfo.getNickName());
						activity.nickNameText.setText(userInfo.getNickName());
						activity.nickNameText.setVisibility(View.VISIBLE);
					}

					if (!userInfo.getPhoneNo().equals("null")) {
						preferenceStore.setPhoneNumber(userInfo.getPhoneNo());
						// The phone-number value acts as a two-way switch: "1" marks the first
						// teach way selected, red with teach_way_on, and the second gray with
						// teach_way_off; "0" does the reverse. Any other value is stored but
						// leaves the flag and views unchanged.
						if (userInfo.getPhoneNo().equals("1")) {
							activity.firstTeachWaySelected = true;
							activity.firstTeachWayText.setTextColor(activity.getResources().getColor(R.color.main_red));
							activity.secondTeachWayText.setTextColor(activity.getResources().getColor(R.color.main_gray));
							Drawable leftDrawable = activity
									.getResources()
									.getDrawable(
											R.drawable.teach_way_on);
							// setCompoundDrawables draws nothing unless the drawable has bounds,
							// so each icon is sized to its minimum width and height first.
							leftDrawable.setBounds(0, 0,
									leftDrawable
											.getMinimumWidth(),
									leftDrawable
											.getMinimumHeight());
							activity.firstTeachWayText
									.setCompoundDrawables(
											leftDrawable,
											null,
											null,
											null);
							Drawable leftDrawable2 = activity
									.getResources()
									.getDrawable(
											R.drawable.teach_way_off);
							leftDrawable2.setBounds(0, 0,
									leftDrawable2
											.getMinimumWidth(),
									leftDrawable2
											.getMinimumHeight());
							activity.secondTeachWayText
									.setCompoundDrawables(
											leftDrawable2,
											null,
											null,
											null);
						} else if (userInfo.getPhoneNo().equals("0")){
							activity.firstTeachWaySelected = false;
							activity.secondTeachWayText.setTextColor(activity.getResources().getColor(R.color.main_red));
							activity.firstTeachWayText.setTextColor(activity.getResources().getColor(R.color.main_gray));
							Drawable leftDrawable2 = activity
									.getResources()
									.getDrawable(
											R.drawable.teach_way_off);
							leftDrawable2.setBounds(0, 0,
									leftDrawable2
											.getMinimumWidth(),
									leftDrawable2
											.getMinimumHeight());
							activity.firstTeachWayText
									.setCompoundDrawables(
											leftDrawable2,
											null,
											null,
											null);
							Drawable leftDrawable = activity
									.getResources()
									.getDrawable(
											R.drawable.teach_way_on);
							leftDrawable.setBounds(0, 0,
									leftDrawable
											.getMinimumWidth(),
									leftDrawable
											.getMinimumHeight());
							activity.secondTeachWayText
									.setCompoundDrawables(
											leftDrawable,
											null,
											null,
											null);
						}
					}
					if (!userInfo.getGoldBean().equals("null")) {
						preferenceStore.setGoldBean(userInfo
								.getGoldBean());
						activity.goldBeanText.setText(userInfo.getGoldBean());
						activity.goldBeanText.setVisibility(View.VISIBLE);
					}
					if (!userInfo.getRealName().equals("null")) {
						preferenceStore.setRealName(userInfo.getRealName());
					}
					if (!userInfo.getAccountName().equals("null")) {
						preferenceStore.setAccountName(userInfo
								.getAccountName());
						activity.accountNameText.setText(userInfo.getAccountName());
						activity.accountNameText.setVisibility(View.VISIBLE);
					}

				}
			} else {
				// Any state other than "0" is a refusal, and its message is shown as a short
				// toast.
				Toast.makeText(activity.context, message,
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception ex) {
		}
	}

	final AppendTeacherActivity activity;
}
