package com.lorritix.piano.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.activity.book.BookOnlineDetailActivity;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.views.ProgressButton;
import com.lorritix.violinstave.R;

/**
 * 把碎片的那本书填进它的卡片：点按钮下载、取消或打开(BookButtonClickListener)，点封面看书里的曲目
 */
class BookAdapter extends BaseAdapter implements View.OnClickListener {

	final OnlineBookFragment fragment;

	BookAdapter(OnlineBookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return fragment.book;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		((TextView) view.findViewById(R.id.bookName)).setText(fragment.book.bookName);
		((TextView) view.findViewById(R.id.bookAuthor)).setText(fragment.book.bookAuthor);
		((TextView) view.findViewById(R.id.bookDesc)).setText(fragment.book.bookDesc);
		ImageView cover = (ImageView) view.findViewById(R.id.bookCover);
		new ImageLoader(fragment.context).display(fragment.book.bookImg, cover);
		cover.setOnClickListener(this);
		Button downloadButton = (Button) view.findViewById(R.id.downLoad);
		ProgressButton progressButton = (ProgressButton) view.findViewById(R.id.progressButton);
		downloadButton.setOnClickListener(new BookButtonClickListener(this,
				new DownloadTask("", PianoApp.dataDir + fragment.book.bookId + ".zip"), downloadButton, progressButton));
		// the handler draws the button for the book's state and any download under way
		fragment.handler.sendEmptyMessage(0);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, BookOnlineDetailActivity.class);
		intent.putExtra("bookId", fragment.book.bookId);
		intent.putExtra("bookName", fragment.book.bookName);
		fragment.context.startActivity(intent);
	}
}
