/*
 * Fetches one page of piano books for a group and turns the JSON reply into a HomeData object,
 * which it sends to the caller's Handler with what = 2. requestBookList signs the parameters, may
 * show a LoadingDialog, and posts the request. The base class then calls onSuccess or onFailure on
 * this same object, which the constructor registered as its callback. onSuccess builds the
 * category banners, one top book and the item list. For books the server marks with status "0", it
 * swaps in the local download state that BookDao holds for the current device.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.HomeData;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookListRequest extends NetworkRequest implements ResponseCallback {

    private static final String TAG = BookListRequest.class.getSimpleName();
    private Context context;
    private LoadingDialog progressDialog;
    private Handler handler;
    /**
     * Set by requestBookList and read by both callbacks, so they cancel the dialog only when that
     * request opened it.
     */
    private boolean showDialog = false;

    public BookListRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Makes this object its own callback, so the base class's response handling ends in
        // onSuccess or onFailure below.
        setCallback(this);
        progressDialog = new LoadingDialog();
    }

    /**
     * Cancels the dialog if it was shown and shows a short toast. No message goes to the Handler,
     * so on failure the caller gets nothing on its what = 2 channel.
     */
    @Override
    public void onFailure(Object aTag, int aCode) {
        if (showDialog){
            progressDialog.dialog.cancel();
        }
        Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();
    }


    /**
     * Any JSONException turns the whole result into null, yet a what = 2 message is still sent.
     * The Handler must therefore accept a null obj as well as a HomeData.
     */
    @Override
    public void onSuccess(Object aTag, JSONObject aJSONObject) {
        if (showDialog){
            progressDialog.dialog.cancel();
        }
        HomeData homeData = new HomeData();
        List<Map<String,String>> banners = new ArrayList<Map<String,String>>();
        Book profile = new Book();
        List<Book> items = new ArrayList<Book>();
        BookDao bookDao = new BookDao();
        List<Book> localBooks;
        try {

            String category = aJSONObject.getString("category");
            // An empty category string skips the banner parse and leaves HomeData without banners.
            // Otherwise the string is parsed as a JSON array of CategoryID and CategoryName pairs,
            // one map per entry.
            if (!category.equals("")){
                JSONArray jsonArray = new JSONArray(category);
                JSONObject object;
                Map<String,String> map;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.getJSONObject(i);
                    map = new HashMap<String, String>();
                    map.put("CategoryID", object.getString("CategoryID"));
                    map.put("CategoryName", object.getString("CategoryName"));
                    banners.add(map);
                }
                homeData.setBanners(banners);
            }

            String state = aJSONObject.getString("state");
            // Only a state of "0" fills in the profile and items. Any other state still sends
            // HomeData, which then holds at most the banners.
            if ("0".equals(state)) {

                String topbook = aJSONObject.getString("topbook");
                // When topbook reads as the text "null", this block is skipped and profile stays
                // the empty Book created at the start of the method.
                if (!"null".equals(topbook)) {
                    JSONObject object = aJSONObject.getJSONObject("topbook");
                    Book book = new Book();

                    book.accountId = PianoApp.deviceId;
                    book.hardLevel = object.getString("HardLevel");
                    book.bookName = object.getString("BookName");
                    book.bookVers = object.getString("BookVers");
                    book.isNew = object.getString("IsNew");
                    book.bookAuthor = object.getString("BookAuthor");
                    book.md5 = object.getString("MD5");
                    book.isTop = object.getString("IsTop");
                    book.updateDate = object.getString("UpdateTime");
                    book.bookGroup = object.getString("Group");
                    book.status = object.getString("Status");
                    book.bookId = object.getString("BookID");
                    book.bookDesc = object.getString("BookDesc");
                    book.categoryId = object.getString("CategoryID");
                    book.sortId = object.getInt("SortID");
                    book.bookImg = object.getString("BookImg");
                    book.hasVedio = object.getString("HasVedio");
                    book.size = object.getString("Size");

                    // Looks up the stored record for this one book id on the current device. A
                    // null or empty result keeps the server status as it is.
                    localBooks = bookDao.queryBooks(PianoApp.deviceId,2,book.bookId);
                    if (localBooks != null && localBooks.size() > 0){
                        Book localBook = localBooks.get(0);
                        // Carry over the local download state: "1" when versions match, "2" when they differ
                        if ("0".equals(book.status)){
                            if (!"0".equals(localBook.status)){
                                if ("1".equals(localBook.status) || "2".equals(localBook.status)){
                                    // Example: local status "1" with local BookVers "3" and server
                                    // BookVers "3" gives status "1", while server BookVers "4"
                                    // gives "2". A local status of "0", or any value other than
                                    // "1" or "2", leaves the server's "0" in place.
                                    if (localBook.bookVers.equals(book.bookVers)) {
                                        book.status = "1";
                                    } else{
                                        book.status = "2";
                                    }
                                }
                            }
                        }
                    }
                    profile = book;
                }
                homeData.setProfile(profile);
                // getJSONArray throws if data is missing or is not an array, and that path ends
                // with a null HomeData being sent.
                JSONArray datas = aJSONObject.getJSONArray("data");
                JSONObject object = null;
                for (int i = 0; i < datas.length(); i++) {
                    object = datas.getJSONObject(i);
                    Book book = new Book();

                    book.accountId = PianoApp.deviceId;
                    book.hardLevel = object.getString("HardLevel");
                    book.bookName = object.getString("BookName");
                    book.bookVers = object.getString("BookVers");
                    book.isNew = object.getString("IsNew");
                    book.bookAuthor = object.getString("BookAuthor");
                    book.md5 = object.getString("MD5");
                    book.isTop = object.getString("IsTop");
                    book.updateDate = object.getString("UpdateTime");
                    book.bookGroup = object.getString("Group");
                    book.status = object.getString("Status");
                    book.bookId = object.getString("BookID");
                    book.bookDesc = object.getString("BookDesc");
                    book.categoryId = object.getString("CategoryID");
                    book.sortId = object.getInt("SortID");
                    book.bookImg = object.getString("BookImg");
                    book.hasVedio = object.getString("HasVedio");
                    book.size = object.getString("Size");

                    items.add(book);
                }

                // Loads the stored books for the device with an empty id argument. Each one is
                // then matched against the server items by book id.
                localBooks = bookDao.queryBooks(PianoApp.deviceId,2,"");

                int sizeLocal = localBooks.size();
                int sizeServer = items.size();
                // For each local book, the first server item with the same id and server status
                // "0" decides the outcome. A local status of "0" stops the inner scan with no
                // change. A local status of "1" or "2" sets the server status by version
                // comparison, as for the top book, and also stops the scan. Any other local status
                // lets the scan continue.
                for (int i = 0; i < sizeLocal; i++) {
                    Book localBook =  localBooks.get(i);
                    for (int j = 0; j < sizeServer; j++) {
                        Book serverBook = items.get(j);
                        if (localBook.bookId.equals(serverBook.bookId) && "0".equals(serverBook.status)){

                            if ("0".equals(localBook.status)){
                                break;
                            }

                            if ("1".equals(localBook.status) || "2".equals(localBook.status)){
                                if ( localBook.bookVers.equals(serverBook.bookVers)){
                                    serverBook.status = "1";
                                }else{
                                    serverBook.status = "2";
                                }
                                break;
                            }
                        }
                    }
                }

                // The same BookDao served both the top-book lookup and the full-list query, so it
                // is closed only after both.
                bookDao.close();

                homeData.setItems(items);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            homeData = null;
        }

        // what = 2 identifies this reply to the Handler. obj is the HomeData, or null after a
        // parse error.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = homeData;
        handler.sendMessage(msg);
    }

    /**
     * time is Unix time in whole seconds; for example, 1234567890123 ms becomes 1234567890. Each
     * value is put into the map as text before the signature is computed.
     */
    public void requestBookList(String group, int currentPage, int userId, boolean showDialog) {
        this.showDialog = showDialog;
        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        params.put("group", group);
        params.put("pageindex", currentPage + "");
        params.put("pagesize", userId + "");
        params.put("fun", "GetPianoBookList");
        params.put("mechineid", PianoApp.deviceId);
        params.put("time", time + "");
        // signParams reads the map as filled so far, so any entry added after this line would not
        // be covered by the signature.
        params.put("sign", SignUtil.signParams(params));

        String url = "http://api.example/v1/Book/GetPianoBookList";
        // The dialog opens before the post, so the callbacks, which cancel it whenever showDialog
        // is set, find it already shown.
        if (this.showDialog){
            progressDialog.show(context);
        }
        post(url, params, this);
    }

}
