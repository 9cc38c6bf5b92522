/*
 * Receives download events for BookResultAdapter on this handler's thread. msg.obj holds a book id
 * and msg.what selects the event. It finds the book by linear search, updates
 * DownloadTask.taskStates and the book's fields, then refreshes that row unless the adapter is
 * paused.
 */
package com.lorritix.piano.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.download.DownloadTask;

class DownloadHandler extends Handler {
    final BookResultAdapter adapter;

    DownloadHandler(BookResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg)
	{
		int position;
		// Each id is compared with msg.obj through equals; an id not in the list leaves position
		// at size and the message is ignored.
		for (position=0; position<adapter.books.size(); ++position) {
			if (adapter.books.get(position).bookId.equals(msg.obj))
				break;
		}
		// no book with this id
		if (position >= adapter.books.size()) {
			position = -1;
		}
		if (position != -1) {
			// Code 2 shows a download-error toast; codes 2, 4 and 5 drop the state entry, so a
			// later tap in DownloadButtonListener no longer takes the cancel path.
			if(msg.what == 2){
				Toast.makeText(adapter.context, "下载错误请重试", Toast.LENGTH_SHORT).show();
				if(DownloadTask.taskStates.get(adapter.books.get(position).bookId)!=null){
					DownloadTask.taskStates.remove(adapter.books.get(position).bookId);
				}
			}else if(msg.what == 5){
				if(DownloadTask.taskStates.get(adapter.books.get(position).bookId)!=null){
					DownloadTask.taskStates.remove(adapter.books.get(position).bookId);
				}
			}
			else if (msg.what == 3){
				if(DownloadTask.taskStates.get(adapter.books.get(position).bookId)!=null){
					// For code 3 the book is marked done only when the stored rank is 100, and the
					// state entry is kept.
					if(DownloadTask.taskStates.get(adapter.books.get(position).bookId).rank == 100){
					adapter.books.get(position).status = "1";
					adapter.books.get(position).downloadState = 2;
					adapter.books.get(position).localVersion = adapter.books.get(position).bookVers;
					}
				}
			}
			else if(msg.what == 4){
				if(DownloadTask.taskStates.get(adapter.books.get(position).bookId)!=null){
					DownloadTask.taskStates.remove(adapter.books.get(position).bookId);
				}
			    adapter.books.get(position).status = "1";
			    adapter.books.get(position).downloadState = 2;
			    adapter.books.get(position).localVersion = adapter.books.get(position).bookVers;
			}
			if (!adapter.paused) {
				adapter.refreshItem(position);
			}
		}
	}
}
