package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestionSubmitTask extends NetworkRequest {
	public String resultMessage;

	public SuggestionSubmitTask(String content) {
		String suggContent = content + com.torlemex.util.AppUtil.deviceInfo;

		logTag = "A3_3_30_Suggestion";

		HashMap param = new HashMap();
		String enc_suggContent = URLEncoder.encode(suggContent);

		param.put("source", sourceCode);
		param.put("ver", version);
		param.put("pver", protocolVersion);
		param.put("content", enc_suggContent);
		param.put("group", groupId);

		HashMap pingparam = new HashMap();
		pingparam.put("source", sourceCode);
		pingparam.put("ver", version);
		pingparam.put("pver", protocolVersion);
		pingparam.put("content", suggContent);
		pingparam.put("group", groupId);

		String ping = buildSignedQuery(pingparam);
		requestUrl = buildSignedUrl(param, apiHost + "/user/add-suggestion",
				ping);
	}

	@Override
	public final boolean parseResponse(String resp) {
		try {
			JSONObject obj = new JSONObject(resp);

			String status = obj.getString("status");

			if (status.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(obj.getString("errcode"));

				errorMessage = obj.getString("msg");
				resultMessage = errorMessage;

				log("parse Error" + errorMessage);

				if (errcode == 504524) {
					com.torlemex.model.AppConfig.sessionId = "";
					sessionExpired = true;
				} else {
					return false;
				}
			} else if (status.equalsIgnoreCase("1")) {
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
