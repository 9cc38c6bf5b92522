/*
 * Sends the locally held books and their versions to the server and receives book information for
 * offline use. requestOfflineBooks remembers the account id, builds a books string and posts a
 * signed request. onSuccess saves each returned book through BookDao, then sends the list to the
 * Handler with what 1 and the parsed remark as arg1.
 */
package com.lorritix.piano.api;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineBookInfoApi extends NetworkRequest implements
		ResponseCallback {
	private Handler handler;

	private String accountId;

	/**
	 * Remark from the latest reply, starting as "0".
	 */
	public String remark = "0";

	public OfflineBookInfoApi(Handler handler) {
		this.handler = handler;
        setCallback(this);
	}

	@Override
	public void onFailure(Object tag, int errorCode) {

	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		List<Book> books = new ArrayList<Book>();
		try {
			String arrayData = response.getString("data");
			remark = response.getString("remark");
			// An empty data string is treated as an empty array rather than a parse error.
			if (arrayData.equals("")) {
				arrayData = "[]";
			}
			JSONArray array = new JSONArray(arrayData);
			BookDao bookDao = new BookDao();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jb = array.getJSONObject(i);
				Book book = new Book();
				// The account id comes from the latest requestOfflineBooks call.
				book.accountId = accountId;
				book.bookId = jb.getString("BookID");
				book.bookName = jb.getString("BookName");
				book.bookImg = jb.getString("BookImg");
				// Every returned book is stored with download state 2 and an empty local path.
				book.downloadState = 2;
				book.localUri = "";
				book.status = jb.getString("BookStatus");
				book.bookVers = jb.getString("BookVers");
				book.hasVedio = jb.getString("HasVedio");
				book.hardLevel = jb.getString("HardLevel");
				book.updateDate = jb.getString("UpdateDate");
				book.bookDesc = "";
				books.add(book);

				bookDao.saveBook(book);

			}
			bookDao.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from BookDao, replaces the list with null.
			books = null;
		}
		Message msg = new Message();
		msg.what = 1;
		msg.obj = books;
		try {
			// A remark that is not a whole number, such as "", gives arg1 0.
			msg.arg1 = Integer.parseInt(remark);
		} catch (Exception e) {
			msg.arg1 = 0;
		}
		handler.sendMessage(msg);
	}

	public void requestOfflineBooks(String accountId, List<Book> books) {
		String book = "";
		this.accountId = accountId;
		if (books.size() > 0) {
			// Books with ids 5 and 7 and local versions 2 and 3 give
			// [{"bookid":5,"bookvers":2},{"bookid":7,"bookvers":3}]. Values go in unquoted, and an
			// empty list sends an empty string.
			book = "[{\"bookid\":" + books.get(0).bookId + ",\"bookvers\":"
					+ books.get(0).localVersion;
			for (int i = 1; i < books.size(); i++) {
				book = book + "},{\"bookid\":" + books.get(i).bookId
						+ ",\"bookvers\":" + books.get(i).localVersion;
			}
			book = book + "}]";
		}
		Map<String, String> params = new HashMap<String, String>();
		Calendar calendar = Calendar.getInstance();
		long time = calendar.getTimeInMillis() / 1000;
		params.put("accountid", accountId);
		params.put("books", book);
		params.put("fun", "OfflineBookInfo");
		params.put("mechineid", PianoApp.deviceId);
		params.put("time", time + "");
		params.put("sign", SignUtil.signParams(params));
		String urlBookList = "http://api.example/v1/Book/OfflineBookInfo";
		post(urlBookList, params, this);
	}

}
