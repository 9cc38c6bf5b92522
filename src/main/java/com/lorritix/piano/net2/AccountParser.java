/*
 * Static helpers that turn server and third-party login responses into model objects. Each method
 * parses the given text with org.json and copies fields into a fresh object. Any JSONException is
 * printed and makes the whole result null, never a partly filled object. Keys read with getString,
 * getInt, getLong or getBoolean are required, while the goods list treats its Goods* extras as
 * optional. Only parseCodeList guards against a null input; the others pass it straight to String
 * or JSONObject methods.
 */
package com.lorritix.piano.net2;

import android.util.Base64;

import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.model.ExchangeRecord;
import com.lorritix.piano.model.LoginInfo;
import com.lorritix.piano.model.PracticeRecord;
import com.lorritix.piano.model.TokenInfo;
import com.lorritix.piano.model.TransactionRecord;
import com.lorritix.piano.model.WeiboTokenInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountParser {

    /**
     * Reads three independent optional sections: token fields when access_token exists, error
     * fields when error exists, and profile fields when screen_name exists. Every key inside a
     * present section is required. When both the token and profile sections are present, uid ends
     * up holding the profile's id, because that block runs last.
     */
    public static WeiboTokenInfo parseWeiboToken(String jsonString) {
        WeiboTokenInfo weiboTokenInfo = new WeiboTokenInfo();
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("access_token")) {
                weiboTokenInfo.accessToken = object.getString("access_token");
                weiboTokenInfo.expiresIn = object.getString("expires_in");
                weiboTokenInfo.remindIn = object.getString("remind_in");
                weiboTokenInfo.uid = object.getString("uid");
            }
            if (object.has("error")) {
                weiboTokenInfo.error = object.getString("error");
                weiboTokenInfo.errorCode = object.getString("error_code");
            }
            if (object.has("screen_name")) {
                weiboTokenInfo.screenName = object.getString("screen_name");
                weiboTokenInfo.avatarLarge = object.getString("avatar_large");
                weiboTokenInfo.uid = object.getString("id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            weiboTokenInfo = null;
        }
        return weiboTokenInfo;
    }

    /**
     * Handles three input shapes, each detected by substring search: form-encoded text with
     * access_token, text split on the word callback that contains openid, and a plain JSON object
     * with nickname. One input may match several shapes, and each match fills its own fields.
     */
    public static LoginInfo parseQqToken(String jsonString) {
        LoginInfo loginInfo = new LoginInfo();
        try {

            if (jsonString.contains("access_token")) {
                String[] params = jsonString.split("&");
                for (int i = 0; i < params.length; i++) {
                    if (params[i].contains("access_token")) {
                        // Takes everything after access_token= in the matching segment; e.g.
                        // "access_token=ABC&expires_in=90" splits into two segments and yields
                        // ABC.
                        loginInfo.accessToken = params[i].split("access_token=")[1];
                    }
                }
            }

            if (jsonString.contains("openid")) {
                String[] params = jsonString.split("callback");
                for (int i = 0; i < params.length; i++) {
                    if (params[i].contains("openid")) {
                        params[i].subSequence(1, params[i].length() - 1);
                        // Drops the first character and the last three before parsing, so a
                        // segment made of '(', a JSON object and three trailing characters leaves
                        // just the object holding client_id and openid.
                        JSONObject object = new JSONObject((String) params[i].subSequence(1, params[i].length() - 3));
                        loginInfo.clientId = object.getString("client_id");
                        loginInfo.openId = object.getString("openid");
                    }
                }
            }

            if (jsonString.contains("nickname")) {
                JSONObject object = new JSONObject(jsonString);
                loginInfo.nickname = object.getString("nickname");
                loginInfo.figureUrl = object.getString("figureurl_qq_2");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            loginInfo = null;
        }
        return loginInfo;
    }

    /**
     * The three answers of QQ's web authorization: form-encoded text with access_token and
     * refresh_token, the openid text wrapped in callback( ), and the user's JSON with nickname and
     * figureurl_qq_2. Null when the text holds none of them or is not what it claims to be.
     */
    public static TokenInfo parseTokenInfo(String text) {
        TokenInfo tokenInfo = new TokenInfo();
        try {
            if (text.contains("access_token=")) {
                for (String param : text.trim().split("&")) {
                    if (param.startsWith("access_token=")) {
                        tokenInfo.accessToken = param.substring("access_token=".length());
                    } else if (param.startsWith("refresh_token=")) {
                        tokenInfo.refreshToken = param.substring("refresh_token=".length());
                    }
                }
                return tokenInfo;
            }
            JSONObject object = new JSONObject(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1));
            if (object.has("openid")) {
                tokenInfo.openId = object.getString("openid");
                return tokenInfo;
            }
            if (object.has("nickname")) {
                tokenInfo.nickName = object.getString("nickname");
                tokenInfo.avatarUrl = object.getString("figureurl_qq_2");
                return tokenInfo;
            }
        } catch (JSONException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * state and message are required, and data is read as a string. When data is non-empty it is
     * parsed as a nested object whose nine keys must all be present, or the method returns null.
     * An empty data string gives a result with only name and description set.
     */
    public static ContentInfo parseLoginResult(String jsonString) {
        ContentInfo contentInfo = new ContentInfo();
        try {
            JSONObject object = new JSONObject(jsonString);
            contentInfo.setName(object.getString("state"));
            contentInfo.setDescription(object.getString("message"));
            String obj = object.getString("data");
            if (!obj.equals("")) {
                JSONObject object1 = new JSONObject(obj);
                contentInfo.setTag(object1.getString("accountid"));
                contentInfo.setColor(object1.getString("accountName"));
                contentInfo.setSize(object1.getString("token"));
                contentInfo.setDuration(object1.getString("IsVerify"));
                contentInfo.setStatus(object1.getString("uavatar"));
                contentInfo.setValue(object1.getString("isFirstLogin"));
                contentInfo.setLabel(object1.getString("goldbean"));
                contentInfo.setUnit(object1.getString("inviteCode"));
                contentInfo.setRawList(object1.getString("permissions"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            contentInfo = null;
        }
        return contentInfo;
    }

    /**
     * Returns the two-element array [state, message], or null when either key is missing or the
     * text is not JSON.
     */
    public static String[] parseStateMessage(String jsonString) {
        String[] splitArray = new String[2];
        try {
            JSONObject object = new JSONObject(jsonString);
            splitArray[0] = object.getString("state");
            splitArray[1] = object.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            splitArray = null;
        }
        return splitArray;
    }

    /**
     * An empty data string skips decoding and returns a zero-length array, not null. Non-empty
     * text is turned into bytes with the platform default charset and then decoded with
     * Base64.DEFAULT.
     */
    public static byte[] decodeBase64Data(String jsonString) {
        byte[] decodedBytes = null;
        try {
            JSONObject object = new JSONObject(jsonString);
            String data = object.getString("data");
            decodedBytes = data.getBytes();
            if (!data.equals("")) {
                decodedBytes = Base64.decode(decodedBytes, Base64.DEFAULT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            decodedBytes = null;
        }
        return decodedBytes;
    }

    public static ContentInfo parseStatusResult(String jsonString) {
        ContentInfo contentInfo = new ContentInfo();
        try {
            JSONObject object = new JSONObject(jsonString);
            // state is read twice. getInt accepts a number or numeric text ("0" gives 0), so a
            // non-numeric state makes the whole result null. remark is required as well.
            contentInfo.setType(object.getInt("state"));
            contentInfo.setName(object.getString("state"));
            contentInfo.setDescription(object.getString("message"));
            contentInfo.setIcon(object.getString("data"));
            contentInfo.setExtra(object.getString("remark"));
        } catch (JSONException e) {
            e.printStackTrace();
            contentInfo = null;
        }
        return contentInfo;
    }

    /**
     * The contains("data") test only scans the raw text. Without that substring an empty list is
     * returned; with it, the data key must exist as an array. A miss on any required key discards
     * the whole list. The five Goods* extras are set only when present and not JSON null;
     * otherwise the record keeps its default.
     */
    public static ArrayList parseGoodsList(String jsonString) {
        ArrayList goodList = new ArrayList();
        try {
            if (jsonString.contains("data")) {
                JSONObject object = new JSONObject(jsonString);
                JSONArray objArray = object.getJSONArray("data");
                for (int i = 0; i < objArray.length(); i++) {
                    ExchangeRecord exchangeRecord = new ExchangeRecord();
                    JSONObject obj = objArray.getJSONObject(i);
                    exchangeRecord.setId(obj.getString("GoodsID"));
                    exchangeRecord.setDate(obj.getString("GoodsDesc"));
                    exchangeRecord.setAddress(obj.getString("GoodsImg"));
                    exchangeRecord.setCode(obj.getString("GoodsPrice"));
                    exchangeRecord.setAmount(obj.getInt("Status"));
                    exchangeRecord.setSelected(obj.getBoolean("IsReal"));
                    exchangeRecord.setName(obj.getString("GoodsName"));
                    if (obj.has("GoodsBuyType") && !obj.isNull("GoodsBuyType")) {
                        exchangeRecord.setPage(obj.getInt("GoodsBuyType"));
                    }
                    if (obj.has("GoodsBuyMax") && !obj.isNull("GoodsBuyMax")) {
                        exchangeRecord.setPageSize(obj.getInt("GoodsBuyMax"));
                    }
                    if (obj.has("GoodsNum") && !obj.isNull("GoodsNum")) {
                        exchangeRecord.setTotal(obj.getInt("GoodsNum"));
                    }
                    if (obj.has("GoodsBTime") && !obj.isNull("GoodsBTime")) {
                        exchangeRecord.setToken(obj.getString("GoodsBTime"));
                    }
                    if (obj.has("GoodsETime") && !obj.isNull("GoodsETime")) {
                        exchangeRecord.setRemark(obj.getString("GoodsETime"));
                    }
                    goodList.add(exchangeRecord);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            goodList = null;
        }
        return goodList;
    }

    /**
     * Same contract as parseGoodsList, except that every key is required; StartTime and EndTime
     * must be numeric because they are read with getLong.
     */
    public static ArrayList parseTaskList(String jsonString) {
        ArrayList taskList = new ArrayList();
        try {
            if (jsonString.contains("data")) {
                JSONObject object = new JSONObject(jsonString);
                JSONArray objArray = object.getJSONArray("data");
                for (int i = 0; i < objArray.length(); i++) {
                    TransactionRecord transactionRecord = new TransactionRecord();
                    JSONObject obj = objArray.getJSONObject(i);
                    transactionRecord.setCreateTime(obj.getString("DescLink"));
                    transactionRecord.setOrderId(obj.getString("DetailDesc"));
                    transactionRecord.setBalance(obj.getLong("EndTime"));
                    transactionRecord.setType(obj.getString("ID"));
                    transactionRecord.setAmount(obj.getLong("StartTime"));
                    transactionRecord.setTitle(obj.getString("TaskDesc"));
                    transactionRecord.setRemark(obj.getString("TaskReward"));
                    transactionRecord.setStatus(obj.getInt("TaskMode"));
                    taskList.add(transactionRecord);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            taskList = null;
        }
        return taskList;
    }

    /**
     * TPrice, Num and UPrice are read as strings and parsed as int, so "30" becomes 30. "30.5"
     * throws NumberFormatException, which escapes the JSONException handler. CreateDate must be
     * numeric for getLong.
     */
    public static ArrayList parseOrderList(String jsonString) {
        ArrayList orderList = new ArrayList();
        try {
            if (jsonString.contains("data")) {
                JSONObject object = new JSONObject(jsonString);
                JSONArray objArray = object.getJSONArray("data");
                for (int i = 0; i < objArray.length(); i++) {
                    PracticeRecord practiceRecord = new PracticeRecord();
                    JSONObject obj = objArray.getJSONObject(i);
                    practiceRecord.setScore(Integer.parseInt(obj.getString("TPrice")));
                    practiceRecord.setDuration(Integer.parseInt(obj.getString("Num")));
                    practiceRecord.setTitle(obj.getString("AccountID"));
                    practiceRecord.setStartTime(obj.getString("OrderID"));
                    practiceRecord.setEndTime(obj.getString("Type"));
                    practiceRecord.setCount(Integer.parseInt(obj.getString("UPrice")));
                    practiceRecord.setRemark(obj.getString("OrderName"));
                    practiceRecord.setRecordId(obj.getLong("CreateDate"));
                    orderList.add(practiceRecord);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            orderList = null;
        }
        return orderList;
    }

    /**
     * A null input returns an empty list. Otherwise each data element must be an object with a
     * Code key, and the codes are returned in array order.
     */
    public static ArrayList parseCodeList(String jsonString) {
        ArrayList arrayList = new ArrayList();
        if (jsonString != null) {
            try {
                JSONObject object = new JSONObject(jsonString);
                JSONArray codeArray = object.getJSONArray("data");
                if (codeArray.length() > 0) {
                    for (int i = 0; i < codeArray.length(); i++) {
                        String code = codeArray.getJSONObject(i).getString("Code");
                        arrayList.add(code);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                arrayList = null;
            }
        }
        return arrayList;
    }
}
