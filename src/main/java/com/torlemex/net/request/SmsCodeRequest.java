/*
 * Asks the server to send a verification code to a mobile number. parseResponse succeeds for every
 * status except "0", which copies msg into errorMessage and returns false.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsCodeRequest extends NetworkRequest {
	public SmsCodeRequest(String phonenum) {
		logTag = "A3_3_2_RequestSMS";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", phonenum);
		params.put("source", sourceCode);
		params.put("pver", protocolVersion);
		params.put("group", groupId);
		requestUrl = buildUrl(params, apiHost + "/user/check-code");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("json->" + response);
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equalsIgnoreCase("0")) {
				errorMessage = json.getString("msg");
				log("parse Error" + errorMessage);
				return false;
			} else if (status.equalsIgnoreCase("1")) {
				// any status other than "0" counts as success
			}
		} catch (JSONException e) {
			// A reply that isn't valid JSON, or that has no status, still leaves a fixed message
			// for callers to show.
			errorMessage = "解析错误";
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
