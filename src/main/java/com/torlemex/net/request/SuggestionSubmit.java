package com.torlemex.net.request;

import com.torlemex.util.AppUtil;
import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits user feedback; resultMessage holds the text to show on success or on failure.
 */
public final class SuggestionSubmit extends NetworkRequest {
	public String resultMessage;

	public SuggestionSubmit(String str, String clientId) {
		logTag = "A3_3_30_Suggestion";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The one-argument URLEncoder.encode uses the platform's default charset. This map and the
		// signed map below list the same keys, so change them together.
		String content=URLEncoder.encode(str);
		hashMap.put("source", sourceCode);
		hashMap.put("ver", version);
		hashMap.put("pver", protocolVersion);
		hashMap.put("clientid", clientId);
		hashMap.put("content", content);
		hashMap.put("group", groupId);
		hashMap.put("deviceinfo",AppUtil.deviceInfo);
		hashMap.put("sid",AppConfig.sessionId);
		// the signed query is built from the raw, unencoded content
		HashMap<String, String> ps = new HashMap<String, String>();
		ps.put("source", sourceCode);
		ps.put("ver", version);
		ps.put("clientid", clientId);
		ps.put("pver", protocolVersion);
		ps.put("content", str);
		ps.put("group", groupId);
		ps.put("deviceinfo",AppUtil.deviceInfo);
		ps.put("sid", AppConfig.sessionId);
		String paras = buildSignedQuery(ps);
		requestUrl = buildSignedUrl(hashMap, String.valueOf(apiHost) + "/user/add-suggestion",
				paras);
	}

	@Override
	public final boolean parseResponse(String str) {
		try {
			JSONObject json = new JSONObject(str);
			String status = json.getString("status");
			if (status.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(json.getString("errcode"));
				errorMessage = json.getString("msg");
				resultMessage=errorMessage;
				log("parse Error" + errorMessage);
				// invalid session: drop the stored sid
				if (errcode == 504524) {
					// An expired session returns true with sessionExpired set.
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
			// A malformed reply returns false and leaves resultMessage unset.
			return false;
		}
		return true;
	}
}
