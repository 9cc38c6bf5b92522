/*
 * Posts a text and picture to the QQ add_pic_t endpoint as multipart form data and turns the JSON
 * reply into a result code for the caller. The openid and access token come from PreferenceStore.
 * Timeouts are 10 seconds to connect and 60 seconds for reads. The reply must contain ret, and any
 * network, I/O or JSON failure returns null.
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

public class QqShareUploader {

    /**
     * ret, errcode and result are instance fields, so their values persist between calls on the
     * same uploader.
     */
    private String ret;
    private String errcode;
    private String result;

    private static String uploadUrl = "https://graph.qq.com/t/add_pic_t";

    @SuppressWarnings("deprecation")
    public String uploadStatus(File file, String message, String lat) {
        Map<String, File> files = new HashMap<String, File>();
        MultipartEntity entity = new MultipartEntity();
        result = null;
        HttpClient httpClient = null;
        try {
            StringBody msgBody = new StringBody(message, Charset.forName("UTF-8"));
            entity.addPart("content", msgBody);
            StringBody tokenBody = new StringBody("YOUR_QQ_APP_ID", Charset.forName("UTF-8"));
            entity.addPart("oauth_consumer_key", tokenBody);
            tokenBody = new StringBody(PreferenceStore.getInstance().getTencentOpenId(), Charset.forName("UTF-8"));
            entity.addPart("openid", tokenBody);
            tokenBody = new StringBody(PreferenceStore.getInstance().getTencentToken(), Charset.forName("UTF-8"));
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

            // Map the service's ret/errcode pair to the result code returned to the caller
            ret = jsonObject.getString("ret");
            // Traced mapping: ret 0 gives "2" and ret 6 gives "0". ret 3 with errcode 1 or 4 gives
            // "1". ret 4 gives "2" with errcode 0 and "3" with errcode 10. Any other ret gives
            // "4". For ret 3 or 4 with an unlisted errcode, result is not assigned and stays
            // null.
            if (ret.equals("0")) {
                result = "2";
            } else if (ret.equals("6")) {
                result = "0";
            } else if (ret.equals("3")) {
                // errcode is required only in the ret 3 and 4 branches; if it is missing there,
                // the call throws and returns null.
                errcode = jsonObject.getString("errcode");
                if (errcode.equals("1")) {
                    result = "1";
                } else if (errcode.equals("4")) {
                    result = "1";
                }
            } else if (ret.equals("4")) {
                errcode = jsonObject.getString("errcode");
                if (errcode.equals("0")) {
                    result = "2";
                } else if (errcode.equals("10")) {
                    result = "3";
                }
            } else {
                result = "4";
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }
}
