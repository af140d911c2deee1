/*
 * Queries the payment status of one recharge order and stores the status string found under data
 * in the status field. That field stays "-1" until a reply with data arrives. A status "0" reply
 * sets errorMessage and returns false; for the invalid-session code this request only sets
 * sessionExpired and keeps the stored session id.
 */
package com.torlemex.net.request;

import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeStatusQuery extends NetworkRequest {
	/**
	 * "-1" means no status has been read yet; any value from the server replaces it.
	 */
	public String status = "-1";

	public RechargeStatusQuery(String orderCode) {
		this.logTag = "A3_3_28_RechargeStatus";
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("orderid", orderCode);
		parameters.put("source", sourceCode);
		parameters.put("sid", AppConfig.sessionId);
		parameters.put("pver", protocolVersion);
		parameters.put("group", groupId);
		this.requestUrl = buildUrl(parameters, apiHost + "/recharge/recharge-status");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("parse json->" + response);
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equalsIgnoreCase("0")) {
				errorMessage = json.getString("msg");
				int errcode = Integer.valueOf(json.getString("errcode"));
				// invalid session
				if (errcode == 504524) {
					sessionExpired = true;
				}
				log("parse Error" + errorMessage);
				return false;
			} else {
				if (json.has("data")) {
					// data is turned into text and parsed again, so this works whether the server
					// sends an object or an object inside a string.
					String dataText = json.get("data").toString();
					json = new JSONObject(dataText);
					this.status = json.getString("status");
					log("status=" + this.status);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
