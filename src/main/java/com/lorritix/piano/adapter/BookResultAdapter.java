package com.lorritix.piano.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.piano.activity.book.BookOnlineDetailActivity;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.ProgressInfo;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.views.ProgressButton;
import com.lorritix.piano.views.StarLayout;
import com.lorritix.violinstave.R;

import java.util.List;

/**
 * 搜索和分类结果里的书：封面、书名和下载/打开按钮(DownloadButtonListener)；下载的进度和结果
 * 由自己的DownloadHandler收下，刷新那一行。点一行看书里的曲目
 */
public class BookResultAdapter extends BaseAdapter {

	/** 列表滚动时不加载封面 */
	public static boolean busy = false;

	Context context;
	Handler handler = new DownloadHandler(this);
	List<Book> books;
	ActionCallback callback = new SettingsOpenListener(this);
	boolean paused;
	public ImageLoader loader;
	private ListView listView;

	/** uiHandler is the screen's; download events come to this adapter's own DownloadHandler */
	public BookResultAdapter(Context context, Handler uiHandler, List books, ListView listView) {
		this.context = context;
		this.books = books;
		this.listView = listView;
		loader = new ImageLoader(context);
	}

	public void setData(List books) {
		this.books = books;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BookResultViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.book_result_item, parent, false);
			holder = new BookResultViewHolder(this);
			holder.layout = (RelativeLayout) view.findViewById(R.id.layout);
			holder.cover = (ImageView) view.findViewById(R.id.bookCover);
			holder.nameView = (TextView) view.findViewById(R.id.bookName);
			holder.starLayout = (StarLayout) view.findViewById(R.id.starLayout);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.arrow = (ImageView) view.findViewById(R.id.arrow);
			holder.downloadButton = (Button) view.findViewById(R.id.downLoad);
			holder.progressButton = (ProgressButton) view.findViewById(R.id.progressButton);
			view.setTag(holder);
		} else {
			holder = (BookResultViewHolder) view.getTag();
		}
		final Book book = books.get(position);
		holder.nameView.setText(book.bookName);
		holder.icon.setVisibility("1".equals(book.isNew) ? View.VISIBLE : View.GONE);
		if (!busy) {
			loader.display(book.bookImg, holder.cover);
		}
		ProgressInfo progress = DownloadTask.taskStates.get(book.bookId);
		holder.progressButton.setVisibility(View.GONE);
		if ("1".equals(book.status)) {
			holder.downloadButton.setBackgroundResource(R.drawable.online_recommend_open);
		} else if (progress != null && progress.done == 1) {
			holder.downloadButton.setBackgroundResource(R.drawable.online_recommend_downing);
			holder.progressButton.setVisibility(View.VISIBLE);
			holder.progressButton.setProgress(progress.rank);
		} else {
			holder.downloadButton.setBackgroundResource("2".equals(book.status) ? R.drawable.book_update : R.drawable.download_btn);
		}
		holder.downloadButton.setOnClickListener(new DownloadButtonListener(this, position, holder));
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BookOnlineDetailActivity.class);
				intent.putExtra("bookId", book.bookId);
				intent.putExtra("bookName", book.bookName);
				context.startActivity(intent);
			}
		});
		return view;
	}

	/** 只重画一行(在屏幕上的话) */
	void refreshItem(int position) {
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (row != null) {
			getView(position, row, listView);
		}
	}
}
