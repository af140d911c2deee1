/*
 * Binds a Weibo account name to the current session and, on status "1", records it in
 * AppConfig.weiboAccount. Every status "0" reply returns false, and the session is cleared first
 * when errcode is the invalid-session code. A reply with any other status returns true and leaves
 * the account unchanged.
 */
package com.torlemex.net.request;

import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboBind extends NetworkRequest {
	/**
	 * Kept so that parseResponse stores the name only after the server confirms the bind.
	 */
	private final String weibo;

	public WeiboBind(String weibo) {
		this.weibo = weibo;
		this.logTag = "A3_3_24_BindWeibo";
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("sid", AppConfig.sessionId);
		parameters.put("source", sourceCode);
		parameters.put("pver", WeiboBind.protocolVersion);
		parameters.put("twitter", weibo);
		parameters.put("group", groupId);
		this.requestUrl = buildUrl(parameters, apiHost + "/t3d/bind");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(json.getString("errcode"));
				errorMessage = json.getString("msg");
				log("parse Error" + errorMessage);
				// invalid session: drop the stored sid
				if (errcode == 504524) {
					sessionExpired = true;
					AppConfig.sessionId = "";
				}
				return false;
			} else if (status.equalsIgnoreCase("1")) {
				// bound: the account tab shows the unbind label for any value other than "0"
				AppConfig.weiboAccount = weibo;
				// If api is missing, the parse fails after weiboAccount has already been set.
				log("api:" + json.getString("api"));
				log("lock succeed");
			}
		} catch (JSONException e) {
			// A malformed reply is a failure.
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
