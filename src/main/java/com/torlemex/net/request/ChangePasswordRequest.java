package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.Md5Digest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the logged-in account's password. errcode 504524 (session invalid) drops the sid and
 * sets sessionExpired.
 */
public final class ChangePasswordRequest extends NetworkRequest {
	public ChangePasswordRequest(String oldPassword, String newPassword) {
		logTag = "A3_3_ChangePassword";
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("sid", AppConfig.sessionId);
		httpMethod = "POST";
		postBody = "oldpassword=" + new Md5Digest(oldPassword).digestText() + "&password="
				+ new Md5Digest(newPassword).digestText();
		parms.put("source", sourceCode);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/user/change-password");
	}

	@Override
	public final boolean parseResponse(String result) {
		try {
			log("json->" + result);
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equalsIgnoreCase("0")) {
				errorMessage = json.getString("msg");
				if (json.getString("errcode").equals("504524")) {
					AppConfig.sessionId = "";
					sessionExpired = true;
				}
				return false;
			}
			errorMessage = "密码修改成功";
		} catch (JSONException e) {
			errorMessage = "解析错误";
			return false;
		}
		return true;
	}
}
