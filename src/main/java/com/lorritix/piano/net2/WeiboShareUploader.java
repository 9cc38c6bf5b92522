/*
 * Posts a status text with one picture to the Weibo upload endpoint as a multipart request and
 * reduces the reply to a short code. The access token comes from PreferenceStore, and the
 * connection and socket timeouts are 10 and 60 seconds. The reply must be JSON. A body containing
 * reposts_count yields "0", one containing error_code yields that code's value, and any exception
 * yields null.
 */
package com.lorritix.piano.net2;

import com.lorritix.piano.database.PreferenceStore;

import java.io.File;
import java.net.ProxySelector;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WeiboShareUploader {

    /**
     * This field persists across calls on one instance, so a JSON reply with neither marker
     * returns the previous call's value, or null on the first call.
     */
    private String errorCode;

    private static String uploadUrl = "https://api.weibo.com/2/statuses/upload.json";

    @SuppressWarnings("deprecation")
    public String uploadStatus(File file, String message, String lat) {
        Map<String, File> files = new HashMap<String, File>();
        MultipartEntity entity = new MultipartEntity();
        HttpClient httpClient = null;
        try {
            StringBody msgBody = new StringBody(message, Charset.forName("UTF-8"));
            entity.addPart("status", msgBody);
            StringBody tokenBody = new StringBody(PreferenceStore.getInstance().getSinaToken(),
                    Charset.forName("UTF-8"));
            entity.addPart("access_token", tokenBody);
            FileBody fileBody = new FileBody(file);
            entity.addPart("pic", fileBody);

            final HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            httpClient = new DefaultHttpClient(httpParams);
            ((DefaultHttpClient) httpClient).setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
            HttpPost request = new HttpPost(uploadUrl);
            request.setEntity(entity);
            HttpResponse response = httpClient.execute(request);
            String content = EntityUtils.toString(response.getEntity());
            JSONObject jsonObject = new JSONObject(content);
            // Both markers are found by substring search on the raw body, so they count wherever
            // they appear in the text.
            if (content.contains("reposts_count")) {
                errorCode = "0";
            } else if (content.contains("error_code")) {
                errorCode = jsonObject.getString("error_code");
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = null;
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return errorCode;
    }
}
