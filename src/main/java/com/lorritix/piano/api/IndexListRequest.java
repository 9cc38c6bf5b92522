/*
 * Requests one page of the recording index with a signed IndexList call. queryBy is passed through
 * as given, and a file type filter is added only for the two values this method recognizes.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class IndexListRequest extends NetworkRequest {

    public void getIndexList(String queryBy, int pageIndex, int pageSize, int filetype) {
        String url = "http://api.example/v1/RecordVideo/IndexList";
        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("time", time + "");
        params.put("queryby", queryBy);
        params.put("fun", "IndexList");
        // Only 1 and 2 add a filetype entry. Any other value, such as 0, leaves the key out
        // entirely, so the signature is computed over one fewer field.
        if (filetype == 1) {
            params.put("filetype", "1");
        } else if (filetype == 2) {
            params.put("filetype", "2");
        }
        params.put("pageindex", pageIndex + "");
        params.put("pagesize", pageSize + "");
        params.put("sign", SignUtil.signParams(params));
        post(url, params, this);
    }

}
