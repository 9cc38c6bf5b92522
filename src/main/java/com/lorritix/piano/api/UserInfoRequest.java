/*
 * Groups three signed user calls: updating profile fields, submitting a request to find a teacher,
 * and reading the profile back. Each builds a fresh parameter map with the app name, the machine
 * id, a Unix-seconds time and the caller's account id and token. Each then computes sign over the
 * finished map and posts to its own endpoint. Replies are not parsed in this class.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UserInfoRequest extends NetworkRequest {

    /**
     * Every profile field is put into the map on each call, whatever its value. Every field is
     * covered by the signature, so callers supply a value for each one.
     */
    public void updateUserInfo(String accountId, String nickName,
                               String realName, String phoneNo, String gender, String email,
                               String address,String token, String machineId) {
        String url = "http://api.example/v1/User/UpdateUserInfo";

        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("accountid", accountId);
        params.put("nickname", nickName);
        params.put("realname", realName);
        params.put("phoneno", phoneNo);
        params.put("gender", gender);
        params.put("email", email);
        params.put("address", address);
        params.put("appname", AppConstants.appName);
        params.put("token",token);
        params.put("mechineid", machineId);
        params.put("fun", "UpdateUserInfo");
        params.put("time", time + "");
        params.put("sign", SignUtil.signParams(params));
        post(url, params, this);
    }

    /**
     * The machine id comes first in this parameter list, unlike the other two methods, and is
     * stored under mechineid. The ten request fields after accountId and token are each sent under
     * their own name in lower case; for example, stuPhone becomes stuphone.
     */
    public void findTeacher(String mechineid, String accountId, String token,
                            String stuPhone, String stuName, String courseAddress, String otherRequire,
                            String teachWay, String coursePrice, String teaGender, String teaExperience,
                            String teaType, String teachObject) {
        String url = "http://api.example/v1/BT/FindTeacher";

        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("fun", "FindTeacher");
        params.put("appname", AppConstants.appName);
        params.put("mechineid", mechineid);
        params.put("time", time + "");
        params.put("accountid", accountId);
        params.put("token", token);
        params.put("stuphone", stuPhone);
        params.put("stuname", stuName);
        params.put("courseaddress", courseAddress);
        params.put("otherrequire", otherRequire);
        params.put("teachway", teachWay);
        params.put("courseprice", coursePrice);
        params.put("teagender", teaGender);
        params.put("teaexperience", teaExperience);
        params.put("teatype", teaType);
        params.put("teachobject", teachObject);
        params.put("sign", SignUtil.signParams(params));
        post(url, params, this);
    }

    /**
     * Sends only the account id, token, machine id and app name, which identify whose profile the
     * server should return.
     */
    public void showUserInfo(String accountId, String token, String machineId) {
        String url = "http://api.example/v1/User/ShowUserInfo";
        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        params.put("accountid", accountId);
        params.put("token", token);
        params.put("mechineid", machineId);
        params.put("appname", AppConstants.appName);
        params.put("fun", "ShowUserInfo");
        params.put("time", time+"");
        params.put("sign", SignUtil.signParams(params));
        post(url, params, this);
    }

}
