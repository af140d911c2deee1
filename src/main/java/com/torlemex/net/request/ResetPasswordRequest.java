package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.util.Md5Digest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password for the mobile number, proven by the SMS code sent by SmsCodeRequest.
 */
public final class ResetPasswordRequest extends NetworkRequest {
	public ResetPasswordRequest(String phone, String code, String password) {
		logTag = "A3_3_ResetPassword";
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("mobile", phone);
		parms.put("code", code);
		httpMethod = "POST";
		postBody = "password=" + new Md5Digest(password).digestText();
		parms.put("source", sourceCode);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/user/reset-password");
	}

	@Override
	public final boolean parseResponse(String result) {
		try {
			log("json->" + result);
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equalsIgnoreCase("0")) {
				errorMessage = json.getString("msg");
				return false;
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
			return false;
		}
		return true;
	}
}
