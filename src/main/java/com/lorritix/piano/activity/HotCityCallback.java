/*
 * Handles the hot-city request for CityListActivity. On state "0" it parses the hot city names and
 * passes each one to getHotCity. It then compares the activity's hotCityString and
 * hotPositionString with the values stored in PreferenceStore. On a change it saves the new values
 * and fills the hot-city views and hotCityIds. When nothing changed it refills them only for
 * hotCityState 2. On failure with hotCityState 0 it falls back to a built-in list. The loading
 * dialog is dismissed only when hotCityState is 0.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.json.JsonTools;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class HotCityCallback implements ResponseCallback {

	final CityListActivity activity;

	HotCityCallback(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Object tag, int requestCode) {
		if (activity.hotCityState==0) {
			DialogUtil.dismissDialog();
		}
		Toast.makeText(activity.context, "获取热门城市失败", Toast.LENGTH_SHORT).show();
		if (activity.hotCityState==0) {
			// Default hot cities and their city ids
			activity.hotCity1.setText("上海");
			activity.hotCity2.setText("北京");
			activity.hotCity3.setText("广州");
			activity.hotCity4.setText("深圳");
			activity.hotCity5.setText("天津");
			activity.hotCity6.setText("西安");
			activity.hotCity7.setText("南京");
			activity.hotCity8.setText("杭州");
			activity.hotCity9.setText("重庆");
			activity.hotCity10.setText("厦门");
			activity.hotCity11.setText("武汉");
			activity.hotCity12.setText("成都");
			// The ids are stored in the same order as the names above, so hotCityIds[i] belongs to
			// the i-th hot-city view.
			activity.hotCityIds[0]=250;
			activity.hotCityIds[1]=23;
			activity.hotCityIds[2]=92;
			activity.hotCityIds[3]=262;
			activity.hotCityIds[4]=288;
			activity.hotCityIds[5]=317;
			activity.hotCityIds[6]=209;
			activity.hotCityIds[7]=107;
			activity.hotCityIds[8]=49;
			activity.hotCityIds[9]=316;
			activity.hotCityIds[10]=307;
			activity.hotCityIds[11]=45;
			// This path stores a cache-hot value of 2, while both success paths store 1.
			PreferenceStore.getInstance().setCacheHot(2);
		}
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		try {
			if (activity.hotCityState==0) {
				DialogUtil.dismissDialog();
			}
			String state = response.getString("state");
			if (state.equals("0")) {
				activity.hotCityNames = JsonTools.parseHotCityNames(response
						.toString());
				// Each name goes through getHotCity. The code below then reads hotCityString,
				// hotPositionString, hotCityList and hotCityIdList from the activity.
				for (int i = 0; i < activity.hotCityNames
						.size(); i++) {
					String cityName = (String) activity.hotCityNames.get(i);
					activity.getHotCity(cityName);
				}
				// When the stored hot cities and positions match, the views and ids are refreshed
				// only for hotCityState 2; in other states the current display is kept.
				if (PreferenceStore.getInstance()
						.getHotCity().equals(activity.hotCityString)
						&& PreferenceStore
								.getInstance()
								.getHotPosition()
								.equals(activity.hotPositionString)) {
					if (activity.hotCityState==2) {
						for (int i = 0; i < activity.hotCityList.size(); i++) {
							activity.setHotCityText(i,
									(String) activity.hotCityList.get(i));
						}
						PreferenceStore.getInstance()
								.setCacheHot(1);
						for (int i = 0; i < activity.hotCityIdList.size(); i++) {
							// hotCityIds must be at least as long as hotCityIdList, because each
							// id is written by its index.
							activity.hotCityIds[i] = (Integer) activity.hotCityIdList
									.get(i);
						}
					}
				} else {
					// The new strings are saved to PreferenceStore, so the next response is
					// compared against this one.
					PreferenceStore.getInstance()
							.setHotCity(activity.hotCityString);
					PreferenceStore.getInstance()
							.setHotPosition(activity.hotPositionString);
					for (int i = 0; i < activity.hotCityList.size(); i++) {
						activity.setHotCityText(i,
								(String) activity.hotCityList.get(i));
					}
					PreferenceStore.getInstance().setCacheHot(1);
					for (int i = 0; i < activity.hotCityIdList.size(); i++) {
						activity.hotCityIds[i] = (Integer) activity.hotCityIdList.get(i);
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
