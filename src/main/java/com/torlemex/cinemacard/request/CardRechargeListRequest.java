/*
 * Requests the card recharge log and collects it into static, class-wide state: a list of
 * RechargeRecord objects and a running total of the amounts. Because that state is static, every
 * instance and caller sees the same list and sum.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.RechargeRecord;
import com.torlemex.info.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardRechargeListRequest extends NetworkRequest {
	public static ArrayList rechargeRecords = new ArrayList();
	public static int pageCount = 0;
	public static int recordCount = 0;
	public static double totalAmount = 0;
	
	public CardRechargeListRequest(String type){
		logTag = "C3_4_18_CinemaCardRechargeList";
		// Each new request zeroes recordCount and totalAmount, but rechargeRecords and pageCount
		// keep whatever earlier requests left.
		recordCount = 0;
    	totalAmount = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put ("showIndex", "365");
		params.put ("type", type);
		params.put ("source", NetworkRequest.sourceCode);
		params.put ("sid", AppState.sessionId);
		params.put ("pver", CardRechargeListRequest.protocolVersion);
		params.put("group", groupId);
		
		// Unsigned request: the URL carries plain parameters and no signature.
		this.requestUrl = buildUrl (params, NetworkRequest.cineApiHost + "/recharge/cine-card-recharge-log");
	}

	@Override
	public final boolean parseResponse(String json) {
		boolean result = true;
		JSONObject jsonObject;
		int errorCode = 0;
		try {
			log ("parse json->" + json);
			jsonObject = new JSONObject(json);
			boolean isError = jsonObject.getString("status").equalsIgnoreCase("0");
			if (isError) {
				errorMessage = jsonObject.getString("msg");
				errorCode = Integer.valueOf(jsonObject.getString("errcode")).intValue();
				if (errorCode == 504524) sessionExpired = true;
				log("parse Error"+errorMessage);
				result = false;
			} else {
				if (jsonObject.has("data")) {
					JSONArray rechargeArray = jsonObject.getJSONArray("data");
					for (int i=0; i<rechargeArray.length(); i++) {
						JSONObject rechargeLog = rechargeArray.getJSONObject(i);
						RechargeRecord record = new RechargeRecord();
						record.cardNumber = rechargeLog.getString("cardnum");
						record.amount = rechargeLog.getString("money");
						// Each money string is parsed as a double and summed, so "50.00" and "30"
						// give 80.0. Non-numeric text throws NumberFormatException, which the
						// JSONException handler does not catch.
						totalAmount += Double.parseDouble(rechargeLog.getString("money"));
						
						record.dealTime = rechargeLog.getString("dealtime");
						record.type = rechargeLog.getString("type");
						record.status = rechargeLog.getString("status");
						// Records are appended in reply order to the shared list. A JSONException
						// on a later row leaves the earlier rows, and their amounts, in place.
						rechargeRecords.add (record);						
					}
				}
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		return (result);
	}
}
