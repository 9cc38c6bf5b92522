/*
 * Sends a signed BuyGoods request for one book on behalf of an account and passes the raw state,
 * message and data strings to the caller's Handler with what = 19. The constructor fixes the
 * account, token and book id and registers this object as the callback. buyGoods shows a
 * LoadingDialog that both callbacks cancel unconditionally, so they rely on buyGoods having opened
 * it.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyGoodsRequest extends NetworkRequest implements ResponseCallback {


    private String accountId;
    private String token;
    private Context context;
    private Handler handler;
    private String bookId;
    /**
     * Raw HashMap keyed by state, message and data. It becomes null after a parse error.
     */
    private HashMap result;
    /**
     * url2 and funName are assigned only inside buyGoods, just before the post.
     */
    private String url2;
    private String funName;
    private LoadingDialog progressDialog;

    public BuyGoodsRequest(Context context, Handler handler, String accountId, String token, String bookId) {
        this.context = context;
        this.handler = handler;
        this.accountId = accountId;
        this.token = token;
        this.bookId = bookId;
        setCallback(this);
        progressDialog = new LoadingDialog();
    }

    /**
     * Cancels the dialog and shows a short toast. No message reaches the Handler on this path.
     */
    @Override
    public void onFailure(Object aTag, int aCode) {
        progressDialog.dialog.cancel();
        Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();

    }


    /**
     * All three keys must be present. A missing one throws, and the Handler then receives what =
     * 19 with a null obj.
     */
    @Override
    public void onSuccess(Object aTag, JSONObject aJSONObject) {
        progressDialog.dialog.cancel();
        try {
            result = new HashMap();
            result.put("state",aJSONObject.getString("state"));
            result.put("message",aJSONObject.getString("message"));
            result.put("data",aJSONObject.getString("data"));


        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        Message msg = Message.obtain();
        msg.what = 19;
        msg.obj = result;
        handler.sendMessage(msg);

    }

    public void buyGoods() {
        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        url2 = "http://api.example/v1/Active/BuyGoods";
        funName = "BuyGoods";

        params.put("accountid", accountId);
        params.put("token", token);
        // goodsid and telphone go out as empty strings, and as map entries they are still included
        // in the signature.
        params.put("goodsid", "");
        params.put("bookid", bookId);
        params.put("telphone", "");
        params.put("fun", funName);
        params.put("time", time + "");
        params.put("sign", SignUtil.signParams(params));

        progressDialog.show(context);
        post(url2, params, this);

    }

}
