package com.lorritix.piano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.model.CommentInfo;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品评论列表（全部评论、评论搜索）：头像、昵称、评论内容和时间
 */
public class CommentListAdapter extends BaseAdapter {
	private Context context;
	private List comments;
	private ImageLoader imageLoader;

	public CommentListAdapter(Context context, List comments) {
		this.context = context;
		this.comments = comments;
		imageLoader = new ImageLoader(context);
		imageLoader.setSizeFromResource(R.drawable.teacherlist_head);
	}

	/**
	 * 评论列表的应答转成 CommentInfo：state "0" 的 data [{CommentID, AccountID, NickName, UserAvatar, Comment, CreateDate}]，
	 * 其他状态为空表
	 */
	public static List<CommentInfo> toComments(JSONObject reply) {
		List<CommentInfo> comments = new ArrayList<CommentInfo>();
		try {
			if (!"0".equals(reply.getString("state"))) {
				return comments;
			}
			JSONArray data = reply.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject row = data.getJSONObject(i);
				CommentInfo comment = new CommentInfo();
				comment.setCommentId(row.getString("CommentID"));
				comment.setStuAccountId(row.getString("AccountID"));
				comment.setStudentName(row.getString("NickName"));
				comment.setStudentAvatar(row.getString("UserAvatar"));
				comment.setCommentText(row.getString("Comment"));
				comment.setCreateTime(row.getString("CreateDate"));
				comments.add(comment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;
	}

	public int getCount() {
		return comments.size();
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
		}
		CommentInfo comment = (CommentInfo) comments.get(position);
		imageLoader.display(comment.getStudentAvatar(), (ImageView) view.findViewById(R.id.commentAvatar));
		((TextView) view.findViewById(R.id.commentName)).setText(comment.getStudentName());
		((TextView) view.findViewById(R.id.commentText)).setText(comment.getCommentText());
		((TextView) view.findViewById(R.id.commentTime)).setText(DateUtils.formatDateTime(Long.parseLong(comment.getCreateTime())));
		return view;
	}
}
