/*
 * Asks the server to hold a seat for a show through a signed URL and records the lock. On success
 * it stores the returned lockFlag in a static field and sets AppUtil.isSeatLocked.
 * SeatUnlockRequest takes a lock flag argument when it releases a seat.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeatLockRequest extends NetworkRequest{
	/**
	 * Static, so the last successful lock overwrites it for every instance.
	 */
	public static String lockFlag;
	
	public SeatLockRequest(String showId, String seatId, String updateTime){
		logTag = "C3_4_11_CinemaSeatLock";
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the query copy of updateTime is encoded; signParams below gets the raw value.
		String encodedUpdateTime = URLEncoder.encode(updateTime);
		params.put("showId", showId);
		params.put("seatId", seatId);
		params.put("source", sourceCode);
		// sid is included in both maps only when the session id is longer than one character. The
		// two checks match, so the signed keys equal the sent keys.
		if (AppState.sessionId != null && AppState.sessionId.length() > 1)
			params.put("sid", AppState.sessionId);
		params.put ("pver", SeatLockRequest.protocolVersion);
		params.put("updatetime", encodedUpdateTime);
		params.put("group", groupId);
		//生成验证码
		HashMap<String, String> signParams = new HashMap<String, String>();
		signParams.put("showId", showId);
		signParams.put("seatId", seatId);
		signParams.put("source", sourceCode);
		if (AppState.sessionId != null && AppState.sessionId.length() > 1)
			signParams.put("sid", AppState.sessionId);
		signParams.put("group", groupId);	
		signParams.put("pver", SeatLockRequest.protocolVersion);
		signParams.put("updatetime", updateTime);
		
		String signature = super.buildSignedQuery(signParams);
		
		this.requestUrl = buildSignedUrl(params, NetworkRequest.cineApiHost + "/seat/cine-seat-lock" , signature);
		
	}

	@Override
	public final boolean parseResponse(String json) {
		JSONObject jsonObject;
		boolean result = true;
		int errorCode=0;
		try {
			log("json->"+ json);
			jsonObject = new JSONObject(json);
			
			boolean isError = jsonObject.getString("status").equalsIgnoreCase("0");
			if (isError){
				errorCode = Integer.valueOf(jsonObject.getString("errcode")).intValue();
				errorMessage = jsonObject.getString("msg");
				log("parse Error"+errorMessage);
				result = false;
				if (errorCode == 504524) sessionExpired = true;
				else if (errorCode == 509600) hasError = true;
			}
			else{
				// lockFlag is read from the top level of the reply, not from data. If it is
				// absent, the method still returns true without touching isSeatLocked.
				if(jsonObject.has("lockFlag")){
					lockFlag = jsonObject.getString("lockFlag");
					AppUtil.isSeatLocked = true;
					log("lock succeed");
					result = true;
				}
			}
		} catch (JSONException e){
			e.printStackTrace();
			result = false;
		}
		return(result);
	}

}
