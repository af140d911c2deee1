/*
 * Releases a held seat by sending the show id, seat id and lock flag in an unsigned URL, and
 * mirrors the outcome in AppUtil.isSeatLocked.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeatUnlockRequest extends NetworkRequest{

	public SeatUnlockRequest(String showId, String seatId, String lockFlag){
		logTag = "C3_4_12_CinemaSeatUnLock";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("showId", showId);
		params.put("seatId", seatId);
		params.put("flag", lockFlag);
		params.put("source", sourceCode);
		// sid is sent unconditionally here, even if AppState.sessionId is null or empty.
		params.put("sid", AppState.sessionId);
		params.put ("pver", SeatUnlockRequest.protocolVersion);
		params.put("group", groupId);
		
		this.requestUrl = buildUrl (params, NetworkRequest.cineApiHost + "/seat/cine-seat-unlock");
	}

	@Override
	public final boolean parseResponse(String json) {
		JSONObject jsonObject;
		// Starts false, and the catch block does not change it, so any JSONException yields false.
		boolean result = false;
		int errorCode = 0;
		try {
			log("json->" + json);
			jsonObject = new JSONObject(json);
			boolean isError = jsonObject.getString("status").equalsIgnoreCase("0");
			if (isError) {
				errorCode = Integer.valueOf(jsonObject.getString("errcode")).intValue();
				errorMessage = jsonObject.getString("msg");
				log("parse Error" + errorMessage);
				result = false;
				// Only 504524 is recognised here; unlike the lock requests, 509600 does not set
				// hasError.
				if (errorCode == 504524)
					sessionExpired = true;				
			} else {
				if(jsonObject.has("data")){
					// data is re-parsed from its string form and must hold a status key, or the
					// JSONException path returns false.
					JSONObject dataObj = new JSONObject(jsonObject.get("data").toString());
					String unlockFlag = dataObj.getString("status");
					// Only a data status of exactly "1" clears isSeatLocked; any other value
					// leaves it true.
					if (unlockFlag.equals("1")){
						AppUtil.isSeatLocked = false;
						log("unlock succeed");
					}
					else {
						AppUtil.isSeatLocked = true;
						log("unlock failed");
					}
				}
				// Returns true for any non-error reply, even when the unlock reported failure.
				// isSeatLocked carries the real outcome.
				result = true;
			}
		}catch(JSONException e){
			e.printStackTrace();	
		}
		return (result);
	}

}
