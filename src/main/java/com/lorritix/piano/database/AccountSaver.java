/*
 * Keeps the logged-in account's details in PreferenceStore and mirrors most of them into AccountDao
 * rows keyed by account id. saveLoginResponse is the main writer: it unpacks a server login reply,
 * stores each field it finds, and passes the chat account to Login. getUserInfo reads the stored
 * values back into a ContentInfo. logout2 deletes the stored row and clears the same preference
 * keys.
 */
package com.lorritix.piano.database;

import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.chat.Login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息存储helper(使用PreferenceStore)
 */
public class AccountSaver {
    /**
     * Each method that uses this field sets it from PreferenceStore.getInstance() before reading
     * it, so it only holds the most recent instance.
     */
    private static PreferenceStore session;//用户信息存储

    /**
     * 获取用户登录信息
     */
    public static ContentInfo getUserInfo() {
        // Packs the stored values into ContentInfo's generic setters: account id into tag, token
        // into size, user name into color, gold bean into label and permissions into raw list.
        // Callers must read them back through the matching getters.
        ContentInfo info = new ContentInfo();
        session = PreferenceStore.getInstance();
        info.setTag(session.getAccountId());//用户id
        info.setSize(session.getToken());//用户token
        info.setColor(session.getUserName());//用户名
        info.setLabel(session.getGoldBean());//金豆
        info.setRawList(session.getPermissions());//权限
        return info;
    }

    /**
     * 服务器返回用户登录信息
     */
    public static void saveSession(String accountId, String token,
                                   String isTeacher, String userName, String goldBean, String permissions, String headImageUrl) {
        session = PreferenceStore.getInstance();
        session.setAccountId(accountId);
        session.setToken(token);
        session.setUserName(userName);
        session.setGoldBean(goldBean);
        // A null permissions argument keeps the permissions already stored. The other fields are
        // written even when they are null.
        if (permissions != null)
            session.setPermissions(permissions);
        session.setHeadImageUrl(headImageUrl);
    }

    /**
     * 保存登录信息
     */
    public static void saveLoginResponse(JSONObject json) {
        session = PreferenceStore.getInstance();

        AccountDao accountDao = new AccountDao();

        // A JSONException, for example a data value that is not valid JSON, stops processing
        // silently. Fields already written stay saved, and the remaining fields are not applied.
        try {
            // A reply may wrap its payload in a data field holding a JSON string. That string is
            // parsed and used in place of the outer object.
            if (json.has("data")) {
                json = new JSONObject(json.getString("data"));
            }
            // AccountID is handled first because every later AccountDao update is keyed by
            // session.getAccountId(). Without it, those updates use whatever account id was stored
            // before.
            if (json.has("AccountID")) {
                session.setAccountId(json.getString("AccountID"));
                accountDao.updateField(session.getAccountId(), "", "");
            }
            // When both spellings are present, both are written in turn, and the lowercase token
            // wins because it is saved last.
            if (json.has("Token") || json.has("token")) {
                if (json.has("Token")) {
                    session.setToken(json.getString("Token"));
                    accountDao.updateField(session.getAccountId(), "token", json.getString("Token"));
                }
                if (json.has("token")) {
                    session.setToken(json.getString("token"));
                    accountDao.updateField(session.getAccountId(), "token", json.getString("token"));
                }
            }
            if (json.has("NickName")) {
                session.setUserName(json.getString("NickName"));
                accountDao.updateField(session.getAccountId(), "accountName", json.getString("NickName"));
            }
            if (json.has("GoldBean")) {
                session.setGoldBean(json.getString("GoldBean"));
                accountDao.updateField(session.getAccountId(), "goldbean", json.getString("GoldBean"));
            }
            if (json.has("UserAvatar")) {
                session.setHeadImageUrl(json.getString("UserAvatar"));
                accountDao.updateField(session.getAccountId(), "uavatar", json.getString("UserAvatar"));
            }
            if (json.has("permissions")) {
                session.setPermissions(json.getString("permissions"));
                accountDao.updateField(session.getAccountId(), "permissions", json.getString("permissions"));
            }
            // This runs after NickName and UserAvatar, so saveFriend receives the head image URL
            // and user name from this same reply when the reply contains them.
            if (json.has("HxAccount")) {
                Login.getInstance().setUserName(json.getString("HxAccount"));
                accountDao.updateField(session.getAccountId(), "HxAccount", json.getString("HxAccount"));
                Login.getInstance().saveFriend(json.getString("HxAccount"), PreferenceStore.getInstance().getHeadImageUrl(), PreferenceStore.getInstance().getUserName());
            }
            // HxPwd, IsTeacher and BTStatus go only to Login or to preferences, not to AccountDao.
            if (json.has("HxPwd")) {
                Login.getInstance().setDESPassword(json.getString("HxPwd"));
            }
            if (json.has("IsTeacher")) {
                session.setIsTeacher(json.getString("IsTeacher"));
            }
            if (json.has("BTStatus")) {
                session.setBtStatus(json.getString("BTStatus"));
            }
        } catch (JSONException e) {
        } finally {
            accountDao.close();
        }
    }

    /**
     * 用户注销
     */
    public static void logout2() {
        // Signs out of Login first, then deletes the AccountDao row while the account id is still
        // stored. resetAccountId comes later; moving it above the delete would delete by the reset
        // id instead.
        Login.getInstance().logout(null);

        // Any failure while deleting the row is ignored, so the preference clearing below still
        // runs.
        try {
            new AccountDao().deleteUser(PreferenceStore.getInstance().getAccountId());
        } catch (Exception e) {
        }

        PreferenceStore.getInstance().clearUserName();
        PreferenceStore.getInstance().clearGoldBean();
        PreferenceStore.getInstance().resetAccountId();
        PreferenceStore.getInstance().clearToken();
        PreferenceStore.getInstance().clearHeadImageUrl();
        PreferenceStore.getInstance().clearIsTeacher();
        PreferenceStore.getInstance().clearBtStatus();
        PreferenceStore.getInstance().clearUserState();
        PreferenceStore.getInstance().setAccountType("");
        PreferenceStore.getInstance().clearWhetherToContinue();
        // Gender is set to the placeholder "--" rather than cleared. Login's user name and
        // password are set to empty strings.
        PreferenceStore.getInstance().setGender("--");
        Login.getInstance().setUserName("");
        Login.getInstance().setPassword("");
    }

}
