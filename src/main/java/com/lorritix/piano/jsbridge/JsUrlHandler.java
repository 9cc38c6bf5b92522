package com.lorritix.piano.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorritix.piano.activity.BindingActivity;
import com.lorritix.piano.activity.CarouselSecondActivity;
import com.lorritix.piano.activity.ConfirmationOrderActivity;
import com.lorritix.piano.activity.ContractActivity;
import com.lorritix.piano.activity.VideoDetailActivity;
import com.lorritix.piano.activity.user.LoginActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class JsUrlHandler {

    private Context context;

    public JsUrlHandler(Context context) {
        this.context = context;
    }

    private static JsUrlHandler instance;

    /**
     * The first context passed is kept in the static instance; later calls return the same
     * instance and ignore their argument.
     */
    public static JsUrlHandler getInstance(Context context) {
        if (instance == null) {
            instance = new JsUrlHandler(context);
        }

        return instance;
    }


    private void openLoginPage() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void openBindingPage() {
        Intent intent = new Intent(context, BindingActivity.class);
        context.startActivity(intent);
    }


    private void openOrderPage(String url) {
        String decodeUrl = URLDecoder.decode(url);
        String[] urlParts = decodeUrl.split("\\?");
        String[] urls = urlParts.length > 1 ? urlParts[1].split("&") : new String[0];
        String orderid = "";
        String type = "";
        for (int i = 0; i < urls.length; i++) {
            String[] keyValue = urls[i].split("=");
            // A value equal to the literal string undefined is ignored, leaving the empty default.
            if (keyValue[0].equals("orderid") && keyValue.length > 1 && !keyValue[1].equals("undefined")) {
                orderid = keyValue[1];
            }

            if (keyValue[0].equals("type") && keyValue.length > 1 && !keyValue[1].equals("undefined")) {
                type = keyValue[1];
            }
        }
        // Type 1 opens ConfirmationOrderActivity; any other or missing type opens
        // ContractActivity. Both get the orderid, which may be empty.
        if (type.equals("1")) {
            Intent intent = new Intent(context, ConfirmationOrderActivity.class);
            intent.putExtra("orderid", orderid);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ContractActivity.class);
            intent.putExtra("orderid", orderid);
            context.startActivity(intent);
        }
    }


    private void openVideoDetailPage(String url) {
        try {
            // Decoding happens before splitting, so an encoded & or = inside a value acts as a
            // separator.
            String decodeUrl = URLDecoder.decode(url);
            Map<String, String> paramsMap = new HashMap<>();
            String[] urls = decodeUrl.split("\\?")[1].split("&");
            for (int i = 0; i < urls.length; i++) {
                String[] keyValue = urls[i].split("=");
                // A key without '=' maps to an empty string, and for a=b=c only b is kept; keys
                // absent from the URL give null extras.
                if (keyValue.length > 1) {
                    paramsMap.put(keyValue[0], keyValue[1]);
                } else {
                    paramsMap.put(keyValue[0], "");
                }
            }
            Intent intent = new Intent(context, VideoDetailActivity.class);
            // Some extras are renamed: Status becomes IsMarked and TeacherName becomes
            // TAccountName.
            intent.putExtra("IsMarked", paramsMap.get("Status"));
            intent.putExtra("BookID", paramsMap.get("BookID"));
            intent.putExtra("StaffID", paramsMap.get("StaffID"));
            intent.putExtra("MarkResult", paramsMap.get("MarkResult"));
            intent.putExtra("StaffName", paramsMap.get("StaffName"));
            intent.putExtra("RecordID", paramsMap.get("RecordID"));
            intent.putExtra("RecordUrl", paramsMap.get("RecordUrl"));
            intent.putExtra("RecordName", paramsMap.get("RecordName"));
            intent.putExtra("AccountID", paramsMap.get("AccountID"));
            intent.putExtra("CommentCount", paramsMap.get("CommentCount"));
            intent.putExtra("AccountName", paramsMap.get("AccountName"));
            intent.putExtra("Organization", paramsMap.get("Organization"));
            intent.putExtra("PraiseCount", paramsMap.get("PraiseCount"));
            intent.putExtra("TAccountName", paramsMap.get("TeacherName"));
            intent.putExtra("UploadDate", paramsMap.get("UploadDate"));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "解析出错", Toast.LENGTH_SHORT).show();
        }
    }

    private void openVideoListPage(String url) {
        try {
            String decodeUrl = URLDecoder.decode(url);
            Map<String, String> paramsMap = new HashMap<>();
            String[] urls = decodeUrl.split("\\?")[1].split("&");
            for (int i = 0; i < urls.length; i++) {
                String[] keyValue = urls[i].split("=");
                if (keyValue.length > 1) {
                    paramsMap.put(keyValue[0], keyValue[1]);
                } else {
                    paramsMap.put(keyValue[0], "");
                }
            }
            Intent intent = new Intent(context, CarouselSecondActivity.class);
            // mediaQuery is fixed at 2 for every launch from this path.
            intent.putExtra("mediaQuery", "2");
            intent.putExtra("Title", paramsMap.get("Title"));
            intent.putExtra("ID", paramsMap.get("ID"));
            intent.putExtra("Category", paramsMap.get("Category"));
            intent.putExtra("HtmlUrl", paramsMap.get("HtmlUrl"));
            intent.putExtra("MusicUrl", paramsMap.get("MusicUrl"));
            intent.putExtra("TextValue", paramsMap.get("TextValue"));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "解析出错", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Commands are tested in order with contains, so the first listed command found anywhere in
     * the URL wins; matching is case-sensitive.
     */
    public boolean handleUrl(String url) {
        // a null url counts as handled
        boolean isHandlerUrl = url == null;
        if (url != null && url.contains("js://orderinfo")) {
            openOrderPage(url);
            isHandlerUrl = true;
        } else if (url != null && url.contains("js://openloginform")) {
            openLoginPage();
            isHandlerUrl = true;
        } else if (url != null && url.contains("js://opengusetloginform")) {
            openBindingPage();
            isHandlerUrl = true;
        } else if (url != null && url.contains("js://openVideoDetail")) {
            openVideoDetailPage(url);
            isHandlerUrl = true;
        } else if (url != null && url.contains("js://openVideoList")) {
            openVideoListPage(url);
            isHandlerUrl = true;
        }
        return isHandlerUrl;
    }

}
