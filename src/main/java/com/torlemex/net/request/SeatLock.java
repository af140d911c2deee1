/*
 * Locks the chosen seats in a hall for the current session. On a status "1" reply it keeps the
 * server's key in lockKey and sets AppUtil.isSeatLocked, which BuyTicket clears again on a
 * successful purchase.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 锁定选座 */
public final class SeatLock extends NetworkRequest {
	
	/**
	 * Null until a status "1" reply is parsed; stays null in the session-expiry case.
	 */
	public String lockKey;

	public SeatLock(String hallId, String seatCode) {
		logTag = "A3_3_15_SeatLock";
		
		HashMap params = new HashMap();
		params.put("hall", hallId);          // 影厅ID
		params.put("seat", seatCode);        // 所选座位ID
		params.put("source", sourceCode);
		params.put("sid", AppConfig.sessionId);
		params.put("pver", protocolVersion); // 协议版本
		params.put("group", groupId);        // 所属集团

		requestUrl = NetworkRequest.buildUrl(params, apiHost + "/seat/lock-seat");
	}
	@Override
	public final boolean parseResponse(String json) {
		try {
			// Unlike most of these requests, the raw reply is not logged.
			JSONObject jsonObject = new JSONObject(json);
			String statusCode = jsonObject.getString("status");
			if (statusCode.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(jsonObject.getString("errcode"));
				errorMessage = jsonObject.getString("msg");
				log("parse Error" + errorMessage);
				// errcode 504524 clears the session, sets sessionExpired and returns true without
				// touching lockKey or isSeatLocked; other errcodes return false.
				if (errcode == 504524) {
					AppConfig.sessionId = "";
					NetworkRequest.sessionExpired = true;
				} else {
					return false;
				}
			} else if (statusCode.equalsIgnoreCase("1")) {
				lockKey = jsonObject.getString("key");
				AppUtil.isSeatLocked = true;
				log("lock succeed");
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
            e.printStackTrace();
            return false;
		}
		return true;
	}
}
