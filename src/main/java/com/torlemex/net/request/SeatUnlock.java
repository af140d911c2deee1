/*
 * Releases seats locked under a given key for the current session and records the outcome in
 * AppUtil.isSeatLocked. The hall, seat code and key are sent with the session id; parseResponse
 * reads status and, on "1", the flag field.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 解锁选座 */
public final class SeatUnlock extends NetworkRequest {

	public SeatUnlock(String hallId, String seatCode, String lockKey) {
		logTag = "A3_3_16_SeatUnlock";
		
		HashMap params = new HashMap();
		params.put("hall", hallId);          // 影厅ID
		params.put("seat", seatCode);        // 所选座位ID
		params.put("source", sourceCode);
		params.put("sid", AppConfig.sessionId);
		// Sends the key passed in; SeatLock keeps the key from its reply in lockKey.
		params.put("key", lockKey);
		params.put("pver", protocolVersion); // 协议版本
		params.put("group", groupId);        // 所属集团

		requestUrl = NetworkRequest.buildUrl(params, apiHost + "/seat/unlock-seat");
	}
	@Override
	public final boolean parseResponse(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String statusCode = jsonObject.getString("status");
			if (statusCode.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(jsonObject.getString("errcode"));
				errorMessage = jsonObject.getString("msg");
				log("parse Error" + errorMessage);
				// errcode 504524 clears the session and returns true with isSeatLocked unchanged;
				// other errcodes return false.
				if (errcode == 504524) {
					AppConfig.sessionId = "";
					NetworkRequest.sessionExpired = true;
				} else {
					return false;
				}
			} else if (statusCode.equalsIgnoreCase("1")) {
				// A status "1" reply returns true whether or not flag is "1". The outcome shows
				// only in AppUtil.isSeatLocked, which is false after an unlock and true otherwise.
				if (jsonObject.getString("flag").equals("1")) {
					AppUtil.isSeatLocked = false;
					log("unlock succeed");
				} else {
					AppUtil.isSeatLocked = true;
					log("unlock failed");
				}
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
            e.printStackTrace();
            return false;
		}
		return true;
	}
}
