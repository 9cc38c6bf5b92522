/*
 * Opens a downloaded book, first unzipping it if the stored record says it is still packed.
 * openBook reads the record through BookDao. A packed book gets a loading dialog and an UnzipTask
 * on a new thread; otherwise BookLocalStaveActivity starts at once. UnzipHandler reads this
 * manager's context and loadingDialog when the task reports back, so openBook must set both before
 * the task starts.
 */
package com.lorritix.piano.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lorritix.piano.activity.book.BookLocalStaveActivity;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.model.Book;

import java.io.File;
import java.util.List;

public class BookDownloadManager {
	
	Context context;
	LoadingDialog loadingDialog;
	private static BookDownloadManager instance;
	
	
	/**
	 * Lazy singleton without synchronization. The first call also creates the Handler below, so it
	 * must come from a thread that has a Looper.
	 */
	public static BookDownloadManager getInstance(){
		if(instance == null){
			instance = new BookDownloadManager();
		}
		return instance;
	}
	
	/**
	 * These codes match the literals 1000 and 1001 that UnzipTask sends and UnzipHandler checks.
	 */
	private final int msgUnzipSuccess = 1000;
	private final int msgUnzipFailure = 1001;
	/**
	 * Bound to the Looper of the thread that constructs the manager, so unzip results are handled
	 * on that thread.
	 */
	Handler handler = new UnzipHandler(this);
	
	/**
	 * Depth-first delete: children are deleted before their directory, because a directory must be
	 * empty to be removed. Delete results are ignored.
	 */
	final void delete(String path){
		File f = new File(path);
		if(f.exists()){
			if(f.isFile()){
				f.delete();
			}else if (f.isDirectory()) {
				File[] files = f.listFiles();
				if(files == null || files.length == 0){
					f.delete();
				}else{
					for (int i = 0; i < files.length; i++) {
						String fpath = files[i].getPath();
						delete(fpath);
					}
					f.delete();
				}
			}
		}
	}
	
	
	public void deleteZip(String bookName){
		String path = PianoApp.dataDir + bookName + ".zip";
		File f = new File(path);
		if(f.exists()){
			f.delete();
		}
	}
	
	public boolean needsUnzip(Book book){
		// UnzipTask sets status to "1" after a successful extraction, so this returns true only
		// until then.
		return "-1".equals(book.status);
	}

	
	public void openBook(Context c,Handler h,Book b){
		Book book = null;
		BookDao bookDao = new BookDao();
		List<Book> books = bookDao.queryBooks(PianoApp.deviceId,2,b.bookId);
		bookDao.close();
		// Uses the first matching record. Returns without any feedback when none exists.
		if(books != null && books.size() > 0){
			book = books.get(0);
		}
		if(book == null){
			return;
		}
		
		context = c;
		
		if(needsUnzip(book)){
			if(loadingDialog == null)
				loadingDialog = new LoadingDialog();
			loadingDialog.show(context, null);
			new Thread(new UnzipTask(this, book, h)).start();
		}else{
			Intent i = new Intent(context, BookLocalStaveActivity.class);
			i.putExtra("bookId", book.bookId);
			context.startActivity(i);
		}
	}


	public BookDownloadManager(){
		
	}


}
