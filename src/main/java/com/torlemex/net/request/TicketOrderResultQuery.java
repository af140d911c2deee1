/*
 * Polls the server for the outcome of one ticket order and publishes it through static fields of
 * Ticket_Results_Refresh and Ticket_Code, not on the instance. Before each request the constructor
 * resets purchaseSuccess to false and refreshEnabled to true, so every poll starts from the same
 * state. The inner status decides the result: "3" marks the purchase successful and copies the two
 * ticket flags from the tag object into Ticket_Code.
 */
package com.torlemex.net.request;

import com.torlemex.activity.Ticket_Code;
import com.torlemex.activity.Ticket_Results_Refresh;
import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketOrderResultQuery extends NetworkRequest {
	public TicketOrderResultQuery(String orderCode) {
		this.logTag = "A3_3_19_InquiresOrderResults";
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("id", orderCode);
		parameters.put("source", sourceCode);
		parameters.put("sid", AppConfig.sessionId);
		parameters.put("pver", protocolVersion);
		parameters.put("group", groupId);
		this.requestUrl = buildUrl(parameters, apiHost + "/ticket/get-flag");
		Ticket_Results_Refresh.purchaseSuccess = false;
		Ticket_Results_Refresh.refreshEnabled = true;
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("json->" + response);
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(json.getString("errcode"));
				errorMessage = json.getString("msg");
				// The server's error text is shown as the order status and is also kept in
				// errorMessage.
				Ticket_Results_Refresh.orderStatus = errorMessage;
				// invalid session: drop the stored sid
				if (errcode == 504524) {
					sessionExpired = true;
					AppConfig.sessionId = "";
				} else {
					log("parse Error" + errorMessage);
					return false;
				}
			} else if (status.equalsIgnoreCase("1")) {
				// data and its tag field are JSON objects inside strings, and each is parsed a
				// second time.
				String dataText = json.getString("data");
				log(dataText);
				json = new JSONObject(dataText);
				String orderStatus = json.getString("status");
				Ticket_Results_Refresh.orderStatus = json.getString("msg");
				// Statuses "0" and "5" set refreshEnabled, which the constructor already set to
				// true; any other value leaves the flags as the constructor set them.
				if (orderStatus.equals("0")) {
					Ticket_Results_Refresh.refreshEnabled = true;
				} else if (orderStatus.equals("3")) {
					Ticket_Results_Refresh.purchaseSuccess = true;
					String tag = json.getString("tag");
					log(tag);
					JSONObject tagJson = new JSONObject(tag);
					Ticket_Code.serialNumber = tagJson.getString("ticket_flag_1");
					Ticket_Code.verifyCode = tagJson.getString("ticket_flag_2");
				} else if (orderStatus.equals("5")) {
					Ticket_Results_Refresh.refreshEnabled = true;
				}
			}
		} catch (JSONException e) {
			// Covers malformed JSON and any missing key, including a missing tag on status "3", in
			// which case purchaseSuccess is already true.
			errorMessage = "解析错误";
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
