package com.lorritix.piano.api;

import com.lorritix.piano.app.CommentConfig;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 老师详情与购买课程的请求：购买课程、老师信息、某天的课程表、老师的评论、老师当月的课程；
 * 应答交给 setCallback 设的回调。
 */
public class OrderSubmitRequest extends NetworkRequest {

	/** 带上公共参数(没给账号时用登录的账号)、签名后发出 */
	private void send(String url, String fun, String deviceId, Map<String, String> params) {
		params.put("fun", fun);
		if (!params.containsKey("accountid")) {
			params.put("accountid", PreferenceStore.getInstance().getAccountId());
			params.put("token", PreferenceStore.getInstance().getToken());
		}
		params.put("mechineid", deviceId);
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post(url, params, null);
	}

	/** 用金豆购买老师(账号 teacherId)的 count 节课，每节 price 金豆 */
	public void submit(String accountId, String token, String teacherId, String teachWay, String price,
			String count, String comment, String address, String deviceId, int orderType, boolean offline) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("teacherid", teacherId);
		params.put("teachway", teachWay);
		params.put("price", price);
		params.put("count", count);
		params.put("comment", comment);
		params.put("address", address);
		params.put("ordertype", orderType + "");
		params.put("offline", offline + "");
		send("http://service.example/v1/Course/Submit", "Submit", deviceId, params);
	}

	/** 老师(账号 taccountId)的信息 */
	public void requestTeacherInfo(String taccountId, String deviceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("taccountid", taccountId);
		send("http://api.example/v1/BT/TeacherInfo", "TeacherInfo", deviceId, params);
	}

	/** 老师今天的课程表 */
	public void requestSchedules(String teacher, String deviceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("teacherid", teacher);
		send("http://api.example/v1/Course/Schedule", "Schedule", deviceId, params);
	}

	/** 老师某天(time 毫秒)的课程表 */
	public void requestSchedulesByDate(String teacher, String deviceId, long time) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("teacherid", teacher);
		params.put("timestamp", time / 1000 + "");
		send("http://api.example/v1/Course/Schedule", "Schedule", deviceId, params);
	}

	/** 学生对老师的评论 */
	public void requestComments(String teacher, String deviceId, int sortType, int pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("teacherid", teacher);
		params.put("sorttype", sortType + "");
		params.put("pageindex", "1");
		params.put("pagesize", pageSize + "");
		send(CommentConfig.commentsUrl, CommentConfig.commentsName, deviceId, params);
	}

	/** 老师在 time(秒)所在月的课程和课时、学生数 */
	public void requestRemark(String teacher, String deviceId, String time) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("teacherid", teacher);
		params.put("timestamp", time);
		send("http://api.example/v1/Course/Remark", "Remark", deviceId, params);
	}
}
