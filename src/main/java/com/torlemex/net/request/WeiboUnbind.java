/*
 * Unbinds a Weibo account from the current session; on status "1" it sets AppConfig.weiboAccount
 * to "0", the value the bind code treats as unbound. A status "0" reply returns false and drops
 * the session for the invalid-session errcode. Any other status returns true with no change.
 */
package com.torlemex.net.request;

import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboUnbind extends NetworkRequest {
	/**
	 * weibo is sent as the twitter parameter but not kept, since success always resets the account
	 * to "0".
	 */
	public WeiboUnbind(String weibo) {
		this.logTag = "A3_3_25_UnBindWeibo";
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("sid", AppConfig.sessionId);
		parameters.put("source", sourceCode);
		parameters.put("pver", protocolVersion);
		parameters.put("twitter", weibo);
		parameters.put("group", groupId);
		this.requestUrl = buildUrl(parameters, apiHost + "/t3d/unbind");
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
				AppConfig.weiboAccount = "0";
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
