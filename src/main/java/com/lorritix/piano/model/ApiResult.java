/*
 * Wraps the server's common response envelope: parseResult reads state, message, data and remark
 * from a JSON string into one object. isSuccess judges the state code, and getData returns the
 * payload as a string.
 */
package com.lorritix.piano.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorritix.piano.app.AppException;

public class ApiResult extends BaseModel {

	private int code;
	private String data;
	private String message;
	private String remark;

	public ApiResult(int code, String str) {
		this.code = code;
		this.message = str;
	}

	/**
	 * Returns null for a null string. All four keys are required, so a missing one or malformed
	 * text is rethrown as an AppException through AppException.fromException.
	 */
	public static ApiResult parseResult(String json) throws AppException {
		ApiResult ar = null;
		if (json != null) {
			try {
				JSONObject jObject = new JSONObject(json);
				int code = jObject.getInt("state");
				String msg = jObject.getString("message");
				String data = jObject.getString("data");
				String remark = jObject.getString("remark");
				ar = new ApiResult(code, msg);
				ar.setData(data);
				ar.setRemark(remark);
			} catch (JSONException e) {
				throw AppException.fromException(e);
			}
		}
		return ar;
	}

	public void setData(String data) {
		this.data = data;
	}

	public boolean isSuccess() {
		// Any non-negative state counts as success: 0 and 1 pass, -1 fails.
		return code >= 0;
	}

	public String getData() {
		return data;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return String.format("RESULT: CODE:%d,MSG:%s", code, message);
	}

}
