/*
 * Stores the app's book records in the SQLite table book_tab, one row per account, book type and
 * book id. The constructor opens the shared database from DatabaseHelper and builds the table the
 * first time, and every other method reads or writes through that handle. saveBook works as an
 * upsert: it asks queryBooks whether the key already has a row, then either inserts every field or
 * hands off to updateBook, which skips empty optional fields. Read failures are swallowed, so
 * callers get an empty or partial list, or 0, instead of an exception.
 */
package com.lorritix.piano.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.Book;

import java.util.ArrayList;
import java.util.List;

public class BookDao {
	private String tableName = "book_tab";
	private String accountIdColumn="accountid";
	/**
	 * Handle taken from the DatabaseHelper singleton in the constructor; close() releases it
	 * through the helper, not through this field.
	 */
	private SQLiteDatabase database;

	public BookDao() {
		database = DatabaseHelper.getInstance().openDatabase();
		// The create and the column add share this branch because adding a column that already
		// exists fails in SQLite, so the alter may run only on a table made here.
		if (!DatabaseHelper.getInstance().tableExists(tableName)) {
			database.execSQL("create table if not exists "
					+ tableName
					+ " (accountid varchar(100), bookID varchar(100),"
					+ "bookName varchar(100), percent varchar(100), bookStatus varchar(100),updateDate varchar(100),"
					+ "bookDesc varchar(100),bookAuthor varchar(100),sortID integer,bookImg varchar(100),totalTime varchar(100),bookVers varchar(100),"
					+ "bookType integer,localUri varchar(100),IsNew varchar(10),CategoryID varchar(10),HasVedio varchar(10),"
					+ "HardLevel varchar(10),HasDown varchar(10),MD5 varchar(100),IsTop varchar(10),bookGroup varchar(30),Size varchar(30));");
			// whether the book's videos are on the device ("true"), which DownloadTask saves with the book
			database.execSQL("alter table " + tableName + " add column videoDownloaded varchar(10) default ''");
		}
	}

	/**
	 * Returns the largest sortID across all accounts and types, or 0 when the read fails; an empty
	 * selection string puts no WHERE clause on the query.
	 */
	public int getMaxSortId() {
		int maxId = 0;
		Cursor cursor = null;
		try {
			// The alias names the aggregate column sortID so getColumnIndex below can find it by
			// name.
			cursor = database.query(false, tableName,new String[] { "max(sortID) sortID" }, "", null, null, null, null, null);

			if (cursor.moveToNext()) {
				maxId = cursor.getInt(cursor.getColumnIndex("sortID"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return maxId;
	}

	/**
	 * Lists books for one account and type, highest sortID first. A null or empty bookId returns
	 * every book of that type; otherwise only rows with that id come back. String.valueOf turns a
	 * null accountId into the text "null", so a null account matches only rows stored with that
	 * text.
	 */
	public List queryBooks(String accountId, int bookType, String bookId) {
		List bookList = new ArrayList();
		Cursor cursor = null;
		try {
			String where;
			String[] whereArgs;
			if (bookId == null || bookId.equals("")) {
				where = accountIdColumn+"=? and bookType=" + bookType;
				whereArgs = new String[] { String.valueOf(accountId) };
			} else {
				where = accountIdColumn+"=? and bookType=" + bookType+ " and bookID=?";
				whereArgs = new String[] { String.valueOf(accountId), String.valueOf(bookId) };
			}
			cursor = database.query(false, tableName,
					new String[] { "accountid", "bookID", "bookName", "percent",	"bookStatus", "updateDate",
					"bookDesc","bookAuthor", "sortID", "bookImg","totalTime","bookVers", "bookType", "localUri","IsNew",
					"CategoryID","HasVedio","HasDown","HardLevel","MD5","IsTop","bookGroup","Size","videoDownloaded"},
					where	, whereArgs, null, null, "sortID DESC", null);

			// A failure on any row ends the loop inside the try, so the caller gets the books read
			// so far rather than an exception.
			while (cursor.moveToNext()) {
				Book book = new Book();
				book.accountId = cursor.getString(cursor.getColumnIndex("accountid"));
				book.bookId = cursor.getString(cursor.getColumnIndex("bookID"));
				book.bookName = cursor.getString(cursor.getColumnIndex("bookName"));
				book.percent = cursor.getString(cursor.getColumnIndex("percent"));
				book.status = cursor.getString(cursor.getColumnIndex("bookStatus"));
				book.updateDate = cursor.getString(cursor.getColumnIndex("updateDate"));
				book.bookDesc = cursor.getString(cursor.getColumnIndex("bookDesc"));
				book.bookAuthor = cursor.getString(cursor.getColumnIndex("bookAuthor"));
				book.sortId = cursor.getInt(cursor.getColumnIndex("sortID"));
				book.bookImg = cursor.getString(cursor.getColumnIndex("bookImg"));
				book.totalTime = cursor.getString(cursor.getColumnIndex("totalTime"));
				book.bookVers = cursor.getString(cursor.getColumnIndex("bookVers"));
				book.bookType = cursor.getInt(cursor.getColumnIndex("bookType"));
				String localUri = cursor.getString(cursor.getColumnIndex("localUri"));
				// an empty stored path falls back to the books' folder (PianoApp.dataDir)
				if("".equals(localUri)){
					localUri=PianoApp.dataDir;
				}
				book.localUri=localUri;
				book.isNew=cursor.getString(cursor.getColumnIndex("IsNew"));
				book.categoryId=cursor.getString(cursor.getColumnIndex("CategoryID"));
				book.hasVedio=cursor.getString(cursor.getColumnIndex("HasVedio"));
				book.hasDown=cursor.getString(cursor.getColumnIndex("HasDown"));
				book.hardLevel=cursor.getString(cursor.getColumnIndex("HardLevel"));
				book.md5=cursor.getString(cursor.getColumnIndex("MD5"));
				book.isTop=cursor.getString(cursor.getColumnIndex("IsTop"));
				book.bookGroup=cursor.getString(cursor.getColumnIndex("bookGroup"));
				book.size=cursor.getString(cursor.getColumnIndex("Size"));
				book.videoDownloaded=cursor.getString(cursor.getColumnIndex("videoDownloaded"));
				bookList.add(book);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return bookList;
	}

	/**
	 * Upsert keyed on accountId, bookType and bookId. With no match, every field is inserted,
	 * nulls included. Otherwise the row is updated, so this method never adds a second row for the
	 * same key.
	 */
	public void saveBook(Book book) {
		if (queryBooks(book.accountId,book.bookType,book.bookId).size() == 0) {
			ContentValues values = new ContentValues();
			values.put("accountid", book.accountId);
			values.put("bookID", book.bookId);
			values.put("bookName", book.bookName);
			values.put("percent", book.percent);
			values.put("bookStatus", book.status);
			values.put("updateDate", book.updateDate);
			values.put("bookDesc", book.bookDesc);
			values.put("bookAuthor", book.bookAuthor);
			values.put("sortID", book.sortId);
			values.put("bookImg", book.bookImg);
			values.put("totalTime", book.totalTime);
			values.put("bookVers", book.bookVers);
			values.put("bookType", book.bookType);
			values.put("localUri", book.localUri);
			values.put("IsNew", book.isNew);
			values.put("CategoryID", book.categoryId);
			values.put("HasVedio", book.hasVedio);
			values.put("HasDown", book.hasDown);
			values.put("HardLevel", book.hardLevel);
			values.put("MD5", book.md5);
			values.put("IsTop", book.isTop);
			values.put("bookGroup", book.bookGroup);
			values.put("Size", book.size);
			values.put("videoDownloaded", book.videoDownloaded);
			database.insert(tableName, null, values);
		} else {
			updateBook(book);
		}
	}

	/**
	 * Seeds the built-in book with id "2" and sortID 0 for the given account and type. Going
	 * through saveBook means a repeat call updates that row rather than adding another.
	 */
	public void addDefaultBook(String accountId, int bookType) {
		Book book = new Book();
		book.accountId = accountId;
		book.bookId = "2";
		book.bookName = "铃木 小提琴教材 第一册";
		book.bookDesc = "本书是由日本小提琴教育家铃木镇一编写的小提琴教材。本套教材共8册：1——3册在第1把位，以小步舞、加沃特、布列等短小舞曲为主，4——8册在第1——第5把位，主要是塞茨、维瓦尔第、亨德尔、巴赫等作曲家的协奏曲和奏鸣曲。";
		book.bookAuthor = "铃木";
		book.bookImg = "http://203.0.113.10:6003/book/2_1440087300.png";
		book.bookVers = "1";
		book.bookType = bookType;
		book.status = "1";
		book.hardLevel="1";
		book.sortId = 0;
		saveBook(book);
	}

	public void close() {
		DatabaseHelper.getInstance().closeDatabase();
	}
	/**
	 * Removes the rows for the book's account, type and id, the same key saveBook uses, and
	 * returns true when at least one row was deleted.
	 */
	public boolean deleteBook(Book book){
		return database.delete(tableName, accountIdColumn+"=? and bookType="+book.bookType+" and bookID=?", new String[] { String.valueOf(book.accountId), String.valueOf(book.bookId) }) > 0;
	}
	// empty optional fields keep the values already stored
	public boolean updateBook(Book book) {
		// bookDesc, totalTime, bookVers, localUri, isNew, categoryId, hasVedio and hasDown are
		// tested with equals on the field itself, so they must be non-null. The later fields use
		// "".equals, so they accept null, which is then written to the column as NULL.
		ContentValues values = new ContentValues();
		values.put("accountid", book.accountId);
		values.put("bookID", book.bookId);
		values.put("bookName", book.bookName);
		values.put("percent", book.percent);
		values.put("bookStatus", book.status);
		values.put("updateDate", book.updateDate);
		if(!book.bookDesc.equals("")){
			values.put("bookDesc", book.bookDesc);
		}
		values.put("bookAuthor", book.bookAuthor);
		// A sortId of -1 leaves the stored sort position untouched; any other value, 0 included,
		// overwrites it.
		if(book.sortId!=-1){
			values.put("sortID", book.sortId);
		}
		values.put("bookImg", book.bookImg);
		if(!book.totalTime.equals("")){
			values.put("totalTime", book.totalTime);
		}
		if(!book.bookVers.equals("")){
			values.put("bookVers", book.bookVers);
		}
		values.put("bookType", book.bookType);
		if(!book.localUri.equals("")){
		values.put("localUri", book.localUri);
		}
		if(!book.isNew.equals("")){
		values.put("IsNew", book.isNew);
		}
		if(!book.categoryId.equals("")){
		values.put("CategoryID", book.categoryId);
		}
		if(!book.hasVedio.equals("")){
		values.put("HasVedio", book.hasVedio);
		}
		if(!book.hasDown.equals("")){
		values.put("HasDown", book.hasDown);
		}
		values.put("HardLevel", book.hardLevel);
		if(!"".equals(book.md5)){
		values.put("MD5", book.md5);
		}
		if(!"".equals(book.isTop)){
		values.put("IsTop", book.isTop);
		}
		if(!"".equals(book.bookGroup)){
			values.put("bookGroup", book.bookGroup);
		}
		if(!"".equals(book.size)){
			values.put("Size", book.size);
		}
		if(!"".equals(book.videoDownloaded)){
			values.put("videoDownloaded", book.videoDownloaded);
		}
		// Uses the same key as queryBooks and deleteBook; the result is true only when some row
		// matched, so false means nothing was stored.
		String where=accountIdColumn+"=? and bookType="+book.bookType+" and bookID=?";
		return database.update(tableName,values,where, new String[] { String.valueOf(book.accountId), String.valueOf(book.bookId) }) > 0;
	}
}
