/*
 * Turns teacher search replies into TextBean rows for TeacherSearchActivity, and both callbacks
 * first close the loading dialog. On a network error the rows stay as they were, and the empty
 * view is shown only when teacherList has none. On state "0" teacherList is cleared first. State "0"
 * maps each element of the data array into a TextBean and refreshes the adapter. State "1" toasts
 * the server message and shows either the empty view or the list, depending on the row count.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.model.TextBean;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeacherSearchResponseCallback implements ResponseCallback{
    final TeacherSearchActivity activity;
    TeacherSearchResponseCallback(TeacherSearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(Object url, int taskId) {
        // Existing rows are kept on error, so after a failed load-more the earlier rows stay on
        // screen.
        activity.loadingDialog.close();
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
        if (activity.teacherList.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object url, JSONObject responseObject) {
        activity.loadingDialog.close();
        try {
            if (responseObject.getString("state").equals("0")) {
                // Clearing before parsing means each reply replaces the rows rather than adding to them.
                activity.teacherList.clear();
                JSONArray array = responseObject.getJSONArray("data");
                // i starts at the list size, which is 0 after the clear, so every element of the
                // data array is read.
                for (int i = activity.teacherList.size(); i < array.length(); i++) {
                    TextBean bean = new TextBean();
                    // getString throws JSONException for any missing key. That ends the loop and
                    // skips the adapter refresh, leaving only the rows added before the bad
                    // element.
                    JSONObject itemObject = array.getJSONObject(i);
                    bean.setId(itemObject.getString("TeacherID"));
                    bean.setTitle(itemObject.getString("TeacherName"));
                    bean.setCode(itemObject.getString("Gender"));
                    bean.setType(itemObject.getString("Age"));
                    bean.setStatus(itemObject.getString("Experience"));
                    bean.setRemark(itemObject.getString("TeachObject"));
                    bean.setSubtitle(itemObject.getString("AvatarCover"));
                    bean.setExtra1(itemObject.getString("DistrictCode"));
                    bean.setExtra2(itemObject.getString("District"));
                    bean.setExtra3(itemObject.getString("Address"));
                    bean.setImageUrl(itemObject.getString("Longitude"));
                    bean.setLinkUrl(itemObject.getString("Latitude"));
                    bean.setExtra4(itemObject.getString("MinPrice"));
                    bean.setExtra5(itemObject
                            .getString("MaxPrice"));
                    bean.setExtra6(itemObject.getString("Remark"));
                    bean.setExtra7(itemObject.getString("Creator"));
                    bean.setExtra8(itemObject
                            .getString("IsCanOrder"));
                    bean.setAuthor(itemObject
                            .getString("IsAuth"));
                    bean.setExtra9(itemObject
                            .getString("TeachWay"));
                    bean.setExtra10(itemObject
                            .getString("GraduatedFrom"));
                    bean.setDate(itemObject
                            .getString("HasVedio"));
                    bean.setSummary(itemObject
                            .getString("AccountID"));
                    bean.setExtra11(itemObject
                            .getString("Permission"));

                    activity.teacherList.add(bean);
                }
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.adapter.notifyDataSetChanged();

                // Footer state 0 is chosen only when the array length is at least offset plus 20,
                // the count the search asked for; otherwise state 3 is set.
                if (array.length() >= activity.offset + 20) {
                    activity.listView.setFooterState(0);
                } else {
                    activity.listView.setFooterState(3);
                }

            } else if(responseObject.getString("state").equals("1")&&activity.teacherList.size() == 0){
                activity.listView.setFooterState(4);
                activity.adapter.notifyDataSetChanged();
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                Toast.makeText(activity.context,responseObject.getString("message"),Toast.LENGTH_SHORT).show();
            } else if(responseObject.getString("state").equals("1")&&activity.teacherList.size() >0){
                activity.listView.setFooterState(3);
                activity.adapter.notifyDataSetChanged();
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                Toast.makeText(activity.context,responseObject.getString("message"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
