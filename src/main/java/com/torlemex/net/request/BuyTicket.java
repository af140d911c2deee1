/*
 * Sends a ticket purchase for the chosen hall and seats and, on a status "1" reply, copies the two
 * ticket values from the reply's nested "tag" JSON into static fields of Ticket_Code. The
 * constructor fixes requestUrl from parameters and fields inherited from NetworkRequest, and
 * parseResponse then reads the reply.
 */
package com.torlemex.net.request;

import com.torlemex.activity.Ticket_Code;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 购买票行 */
public final class BuyTicket extends NetworkRequest {

	public BuyTicket(String hallId, String seatCode, String seatDesc, String ticketKey,
			String ticketCount, String sumPrice,String phone) {
		logTag = "A3_3_17_BuyTicket";
		
		HashMap params = new HashMap();
		params.put("hall", hallId);          // 影厅ID
		params.put("seat", seatCode);            // 所选座位ID
		params.put("seatdesc", seatDesc);    // 座位描述
		params.put("source", sourceCode);
		// The session id is read once here, so requestUrl carries the id current at construction.
		params.put("sid", AppConfig.sessionId);
		params.put("key", ticketKey);
		params.put("num", ticketCount);      // 票排数量
		params.put("money", sumPrice);       // 小计金额
		params.put("pver", protocolVersion); // 协议版本
		params.put("phone", phone);
		params.put("group", groupId);        // 所属集团

		requestUrl = NetworkRequest.buildUrl(params, apiHost + "/ticket/buy-ticket");
	}
	@Override
	public final boolean parseResponse(String json) {
		try {
			log("json->" + json);
			JSONObject jsonObject = new JSONObject(json);
			String statusCode = jsonObject.getString("status");
			if (statusCode.equalsIgnoreCase("0")) {
				// errcode arrives as text and is parsed to int; a non-numeric value throws
				// NumberFormatException, which the JSONException handler does not catch.
				int errcode = Integer.valueOf(jsonObject.getString("errcode"));
				errorMessage = jsonObject.getString("msg");
				log("parse Error" + errorMessage);
				// Only errcode 504524 clears the session id and sets
				// NetworkRequest.sessionExpired; the method then falls through and returns true
				// with errorMessage set, so callers tell this case apart through sessionExpired.
				if (errcode == 504524) {
					AppConfig.sessionId = "";
					NetworkRequest.sessionExpired = true;
				} else {
					return false;
				}
			} else if (statusCode.equalsIgnoreCase("1")) {
				// isSeatLocked is cleared before "tag" is read, so a malformed tag still leaves it
				// false while the method returns false.
				AppUtil.isSeatLocked = false;
				String code = jsonObject.getString("tag");
				log(code);
				// tag holds JSON as a string and is parsed a second time; ticket_flag_1 goes to
				// serialNumber and ticket_flag_2 to verifyCode.
				JSONObject codeJson = new JSONObject(code);
				Ticket_Code.verifyCode = codeJson.getString("ticket_flag_2");
				Ticket_Code.serialNumber = codeJson.getString("ticket_flag_1");
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
            e.printStackTrace();
            return false;
		}
		// Also reached for any status other than "0" or "1", which returns true without reading
		// anything.
		return true;
	}
}
