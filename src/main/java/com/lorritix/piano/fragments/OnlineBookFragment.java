package com.lorritix.piano.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.piano.model.Book;
import com.lorritix.violinstave.R;

/**
 * 商店里的一本在线书：封面、书名和下载/打开按钮(BookAdapter)；下载进度由BookStatusHandler画在按钮上
 */
public class OnlineBookFragment extends Fragment {

	Context context;
	Book book;
	View view;
	BaseAdapter listAdapter;
	Handler handler = new BookStatusHandler(this);
	ActionCallback callback = new SettingLaunchCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.online_book_item, container, false);
		view.setVisibility(View.GONE);
		return view;
	}

	public void setBook(Book book) {
		this.book = book;
		listAdapter = new BookAdapter(this);
		listAdapter.getView(0, view, null);
		view.setVisibility(View.VISIBLE);
	}
}
