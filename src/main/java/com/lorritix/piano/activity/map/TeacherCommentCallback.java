/*
 * Handles the response to the teacher comment request sent by TeacherDetailActivity.loadComments,
 * storing the parsed comments and showing them on tab 3.
 */
package com.lorritix.piano.activity.map;

import android.widget.Toast;

import com.lorritix.piano.model.CommentInfo;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

/**
 * 获取老师评论回调
 */
class TeacherCommentCallback implements ResponseCallback
{
    final TeacherDetailActivity activity;

    TeacherCommentCallback(TeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object paramObject, int paramInt) {
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object paramObject, JSONObject jsonObject) {
        try {
            // Both "state" and "message" must be present, because getString throws when a key is
            // missing, which sends every state, even "0", to the parse-failure toast.
            String state = jsonObject.getString("state");
            String message= jsonObject.getString("message");

            if (state.equals("0")) {

                CommentInfo commentInfo=new CommentInfo();
                // The whole response is passed to the parser as a string and replaces commentList;
                // the adapter is refreshed only if it exists.
                activity.commentList=commentInfo.parseComments(jsonObject.toString());
                if(activity.adapter!=null){
                    activity.adapter.setCommentData(activity.commentList);
                    activity.adapter.setCurrentTab(3);
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                // State "1" gives no toast; any other non-zero state shows the server's message.
                if (!state.equals("1")) {
                    Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "数据解析失败", Toast.LENGTH_SHORT).show();
        }
    }
}
