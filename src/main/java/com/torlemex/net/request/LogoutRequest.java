/*
 * Ends the current session by sending AppConfig.sessionId to the logout endpoint, and clears the
 * id locally on success. A server-side failure still returns true; only a JSON parse error returns
 * false. A single errcode is treated as an expired session, which also clears the id and sets
 * sessionExpired.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogoutRequest extends NetworkRequest {

	public LogoutRequest() {
		logTag = "A3_3_6_Logout";
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("source", sourceCode);
		parms.put("sid", AppConfig.sessionId);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/user/logout");
	}

	@Override
	public final boolean parseResponse(String result) {
		boolean success = true;
		try {
			log("json->" + result);
			JSONObject allobject = new JSONObject(result);
			String status = allobject.getString("status");
			String errcode = allobject.getString("errcode");
			if (status.equalsIgnoreCase("0")) { // 失败
				errorMessage = allobject.getString("msg");
				// 判断一下回话过期
				if (Integer.valueOf(errcode).intValue() == 504524) {
					AppConfig.sessionId = "";
					sessionExpired = true;
				}
			} else if (status.equalsIgnoreCase("1")) { // 成功
				AppConfig.sessionId = "";
				errorMessage = allobject.getString("msg");
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
