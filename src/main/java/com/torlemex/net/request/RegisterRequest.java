package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.Md5Digest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 注册
 */
public final class RegisterRequest extends NetworkRequest {

	public RegisterRequest(String mobile, String password, String validCode) {
		logTag = "A3_3_3_Registered";
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("mobile", mobile);
		httpMethod = "POST";
		postBody = "password=" + new Md5Digest(password).digestText();
		parms.put("code", validCode);
		parms.put("source", sourceCode);
		parms.put("ver", version);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/user/register");
	}

	@Override
	public final boolean parseResponse(String result) {
		try {
			log("json->" + result);
			JSONObject allobject = new JSONObject(result);
			if (allobject.getString("status").equalsIgnoreCase("0")) { // 失败
				errorMessage = allobject.getString("msg");
				return false;
			}
			AppConfig.sessionId = allobject.getString("sessionId");
		} catch (JSONException e) {
			errorMessage = "解析错误";
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
