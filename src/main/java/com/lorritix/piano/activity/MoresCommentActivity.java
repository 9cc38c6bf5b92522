package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lorritix.piano.adapter.CommentListAdapter;
import com.lorritix.piano.api.CommentListApi;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.CommentDialog;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 作品的全部评论（extra RecordID）：写评论（登录后），评论成功后重新加载；可转到评论搜索
 */
public class MoresCommentActivity extends Activity implements View.OnClickListener {

	Context context;
	List commentList = new ArrayList();
	String recordId;
	int pageSize = 50;
	Handler commentHandler = new MoresCommentHandler(this);
	CommentListApi commentRequest = new CommentListApi();
	private CommentListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_mores_comment);
		recordId = getIntent().getStringExtra("RecordID");
		findViewById(R.id.back).setOnClickListener(new MoresCommentBackListener(this));
		findViewById(R.id.searchComment).setOnClickListener(this);
		findViewById(R.id.writeComment).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.commentList);
		listView.setEmptyView(findViewById(R.id.listEmpty));
		adapter = new CommentListAdapter(this, commentList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoresCommentItemClickListener(this));

		commentRequest.setCallback(new ResponseCallback() {
			@Override
			public void onSuccess(Object tag, JSONObject reply) {
				commentList.addAll(CommentListAdapter.toComments(reply));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Object tag, int code) {
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		});
		commentHandler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.searchComment) {
			startActivity(new Intent(context, SearchCommentActivity.class));
		} else if (TextUtils.isEmpty(PreferenceStore.getInstance().getToken())) {
			new LoginSelectDialog(context).show();
		} else {
			new CommentDialog(context, recordId, getIntent().getStringExtra("BookID"), commentHandler).show();
		}
	}
}
