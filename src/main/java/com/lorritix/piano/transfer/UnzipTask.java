/*
 * Background job that openBook starts for a packed book. On success it extracts the book's zip
 * from the data directory into localUri plus device id and book id, deletes the zip, saves status
 * "1" and posts code 1000 with the book id to the manager's handler. On any exception it removes
 * the book record, the recent-practice entry, the zip and any partial files. It then posts 1001 to
 * the manager's handler and an empty 0 message to the caller's handler.
 */
package com.lorritix.piano.transfer;

import android.os.Handler;
import android.os.Looper;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.database.RecentPracticeDao;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.ShareInfo;

import java.io.File;

class UnzipTask implements Runnable{
	
	final BookDownloadManager manager;
	final Book book;
	final Handler handler;
	
	UnzipTask(BookDownloadManager manager,Book book,Handler h){
		this.manager = manager;
		this.book = book;
		this.handler = h;
	}

	@Override
	public void run() {
		// Gives this fresh thread a Looper, which Android code that builds a Handler on the
		// current thread requires. Calling it twice on one thread throws.
		Looper.prepare();
		File file = new File(PianoApp.dataDir + book.bookId + ".zip");
		String toDir = book.localUri + PianoApp.deviceId + "/" + book.bookId;
		try {
			ZipUtils.unzip(file, toDir);
			file.delete();
			BookDao bookDao = new BookDao();
			// Status "1" makes needsUnzip false, so the next openBook goes straight to the
			// activity.
			book.status = "1";
			bookDao.saveBook(book);
			bookDao.close();
			
			// 1000: unzip succeeded
			manager.handler.sendMessage(manager.handler.obtainMessage(1000, book.bookId));
		} catch (Exception e) {
			BookDao bookDao = new BookDao();
			bookDao.deleteBook(book);
			bookDao.close();
			
			// Identifies the recent-practice entry by the book id, set as both title and subtitle.
			ShareInfo h = new ShareInfo();h.title = book.bookId;h.subtitle=book.bookId;
			new RecentPracticeDao().deleteBook(h);
			
			file.delete();
			// Removes whatever was partly extracted before the failure.
			manager.delete(toDir);
			// 1001: unzip failed
			manager.handler.sendEmptyMessage(1001);
			handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}
	

}
