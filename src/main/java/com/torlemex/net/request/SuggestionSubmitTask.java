/*
 * Submits feedback text with AppUtil.deviceInfo appended and turns the reply into resultMessage
 * for the caller to show. The URL carries the URL-encoded content. The signature is built from a
 * second map with the same keys but the content unencoded.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestionSubmitTask extends NetworkRequest {
	public String resultMessage;

	public SuggestionSubmitTask(String content) {
		String contentWithDevice = content + AppUtil.deviceInfo;

		logTag = "A3_3_30_Suggestion";

		HashMap param = new HashMap();
		String encodedContent = URLEncoder.encode(contentWithDevice);

		param.put("source", sourceCode);
		param.put("ver", version);
		param.put("pver", protocolVersion);
		param.put("content", encodedContent);
		param.put("group", groupId);

		HashMap rawParams = new HashMap();
		rawParams.put("source", sourceCode);
		rawParams.put("ver", version);
		rawParams.put("pver", protocolVersion);
		rawParams.put("content", contentWithDevice);
		rawParams.put("group", groupId);

		String sign = buildSignedQuery(rawParams);
		requestUrl = buildSignedUrl(param, apiHost + "/user/add-suggestion",
				sign);
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);

			String status = json.getString("status");

			if (status.equalsIgnoreCase("0")) {
				// errcode must be numeric text; it is read before msg.
				int errcode = Integer.valueOf(json.getString("errcode"));

				errorMessage = json.getString("msg");
				resultMessage = errorMessage;

				log("parse Error" + errorMessage);

				// Only errcode 504524 clears AppConfig.sessionId, sets sessionExpired and returns
				// true; every other code returns false.
				if (errcode == 504524) {
					AppConfig.sessionId = "";
					sessionExpired = true;
				} else {
					return false;
				}
			} else if (status.equalsIgnoreCase("1")) {
				// A fixed success text replaces any earlier message.
				resultMessage = "提交成功，非常感谢您的意见反馈与支持。";
				log("share succeed");
			}

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}
}
