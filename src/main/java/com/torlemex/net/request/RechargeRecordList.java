/*
 * Fetches the user's recharge log and filters it into the shared static records list, keeping
 * successful entries or status "0" entries depending on successOnly. The constructor resets
 * successCount and successSum but not records or totalCount, so entries from earlier loads stay in
 * records unless a caller clears it. With successOnly set, each kept record adds 1 to successCount
 * and its converted sum to successSum.
 */
package com.torlemex.net.request;

import com.torlemex.model.AppConfig;
import com.torlemex.model.PricePlan;
import com.torlemex.info.NetworkRequest;
import com.torlemex.config.ParseUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeRecordList extends NetworkRequest {
	public static int successCount = 0;
	public static int successSum = 0;
	public static ArrayList records = new ArrayList();
	/**
	 * true keeps records with status "1" and counts them; false keeps only records with status "0"
	 * and leaves the counters alone.
	 */
	private boolean successOnly = true;
	public static int totalCount = 0;

	public RechargeRecordList(boolean successOnly) {
		this.logTag = "A3_3_29_RechargeRecordList";
		this.successOnly = successOnly;
		
		successCount = 0;
		successSum = 0;
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("source", sourceCode);
		parameters.put("sid", AppConfig.sessionId);
		parameters.put("pver", RechargeRecordList.protocolVersion);
		parameters.put("group", groupId);
		this.requestUrl = buildUrl(parameters, apiHost + "/recharge/recharge-log");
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
				// invalid session: drop the stored sid
				if (errcode == 504524) {
					sessionExpired = true;
					AppConfig.sessionId = "";
				}
				log("parse Error" + errorMessage);
				// Every status "0" reply returns false, whether or not the session was dropped.
				return false;
			} else {
				// Any status other than "0" is read as success; if the data key is missing,
				// records is unchanged and the result is true.
				if (json.has("data")) {
					JSONArray data = json.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject rechargeRecord = data.getJSONObject(i);
						PricePlan record = new PricePlan();
						record.id = rechargeRecord.getString("id");
						record.sum = rechargeRecord.getString("sum");
						record.createTime = rechargeRecord.getString("create_time");
						record.status = rechargeRecord.getString("status");
						if (successOnly) {
							if (record.status.equals("1")) {
								successCount++;
								// e.g. two kept records with sums "50" and "20" leave successCount
								// at 2 and add both converted sums to successSum.
								successSum+=ParseUtils.parseIntOrZero(record.sum);
								records.add(record);
							}
						} else {
							if (record.status.equals("0")) {
								records.add(record);
							}
						}

					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
