package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send an SMS code to the given mobile number.
 */
public final class SmsCodeRequest extends NetworkRequest {
	public SmsCodeRequest(String phonenum) {
		logTag = "A3_3_2_RequestSMS";
		HashMap<String, String> ps = new HashMap<String, String>();
		ps.put("mobile", phonenum);
		ps.put("source", sourceCode);
		ps.put("pver", protocolVersion);
		ps.put("group", groupId);
		requestUrl = buildUrl(ps, String.valueOf(apiHost) + "/user/check-code");
	}

	@Override
	public final boolean parseResponse(String str) {
		try {
			log("json->" + str);
			JSONObject json = new JSONObject(str);
			String status = json.getString("status");
			// Only status "0" fails; no sid is sent, so there is no session check.
			if (status.equalsIgnoreCase("0")) {
				errorMessage = json.getString("msg");
				log("parse Error" + errorMessage);
				return false;
			} else if (status.equalsIgnoreCase("1")) {
				// any status other than "0" counts as success
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
