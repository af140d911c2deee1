/*
 * Submits the user's feedback text as a signed request, with device and session details. Two
 * parameter maps are built with the same keys: the URL carries the URL-encoded content, while the
 * signature is computed over the raw text. Both maps must therefore change together whenever a
 * parameter is added. After the reply, resultMessage holds either the server's msg or a fixed
 * thank-you text for status "1".
 */
package com.torlemex.net.request;

import com.torlemex.util.AppUtil;
import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestionSubmit extends NetworkRequest {
	public String resultMessage;

	public SuggestionSubmit(String text, String clientId) {
		logTag = "A3_3_30_Suggestion";
		HashMap<String, String> params = new HashMap<String, String>();
		// The one-argument URLEncoder.encode uses the platform default charset and turns a space
		// into +.
		String content=URLEncoder.encode(text);
		params.put("source", sourceCode);
		params.put("ver", version);
		params.put("pver", protocolVersion);
		params.put("clientid", clientId);
		params.put("content", content);
		params.put("group", groupId);
		params.put("deviceinfo",AppUtil.deviceInfo);
		params.put("sid",AppConfig.sessionId);
		// the signed query is built from the raw, unencoded content
		HashMap<String, String> rawParams = new HashMap<String, String>();
		rawParams.put("source", sourceCode);
		rawParams.put("ver", version);
		rawParams.put("clientid", clientId);
		rawParams.put("pver", protocolVersion);
		rawParams.put("content", text);
		rawParams.put("group", groupId);
		rawParams.put("deviceinfo",AppUtil.deviceInfo);
		rawParams.put("sid", AppConfig.sessionId);
		// The signature is passed into buildSignedUrl, so it has to be computed before the URL is
		// built.
		String sign = buildSignedQuery(rawParams);
		requestUrl = buildSignedUrl(params, apiHost + "/user/add-suggestion",
				sign);
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(json.getString("errcode"));
				errorMessage = json.getString("msg");
				resultMessage=errorMessage;
				log("parse Error" + errorMessage);
				// invalid session: drop the stored sid
				if (errcode == 504524) {
					sessionExpired = true;
					AppConfig.sessionId = "";
				} else {
					return false;
				}
			} else if (status.equalsIgnoreCase("1")) {
				resultMessage="提交成功，非常感谢您的意见反馈与支持。";
				log("share succeed");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		// The invalid-session case falls through to here and reports success with sessionExpired
		// set.
		return true;
	}
}
