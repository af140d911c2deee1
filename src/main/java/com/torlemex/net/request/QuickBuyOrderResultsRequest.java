/*
 * Polls the status of a quick-buy order and reports the outcome through static fields of
 * Ticket_Results_Refresh and Ticket_Code. It sends the order number together with
 * CreateQuickTicketRequest.orderSig, so the order must have been created first. The constructor
 * clears orderFlagged and purchaseSuccess and sets refreshEnabled to true. parseResponse then maps
 * the nested data status onto these flags.
 */
package com.torlemex.net.request;

import com.torlemex.activity.Ticket_Code;
import com.torlemex.activity.Ticket_Results_Refresh;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 订单查询
 */
public final class QuickBuyOrderResultsRequest extends NetworkRequest {
	public static boolean orderFlagged = false;

	public QuickBuyOrderResultsRequest(String orderNo, String mobile) {
		logTag = "A3_5_4_InquiresQuickBuyOrderResults";
		orderFlagged = false;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("order", orderNo);
		parms.put("ordersig", CreateQuickTicketRequest.orderSig);
		parms.put("phone", mobile);
		parms.put("source", sourceCode);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/ticket/quick-get-flag");
		Ticket_Results_Refresh.purchaseSuccess = false;
		Ticket_Results_Refresh.refreshEnabled = true;
	}

	@Override
	public final boolean parseResponse(String result) {
		boolean success = true;
		try {
			log("json->" + result);
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("status");
			if (status.equalsIgnoreCase("0")) { // 失败
				errorMessage = jsonObject.getString("msg");
				Ticket_Results_Refresh.orderStatus = errorMessage;
				success = false;
			} else if (status.equalsIgnoreCase("1")) { // 成功
				String data = jsonObject.getString("data");
				log(data);
				JSONObject dataObject = new JSONObject(data);
				// The outer status only says the query ran; this inner status, held in the same
				// variable, carries the order state.
				status = dataObject.getString("status");
				Ticket_Results_Refresh.orderStatus = dataObject.getString("msg");
				// Inner status 0 asks for another poll, 3 delivers the ticket codes, and 5 flags
				// the order and stops polling; any other value changes only orderStatus and leaves
				// the flags as the constructor set them.
				if (status.equals("0")) {
					Ticket_Results_Refresh.refreshEnabled = true;// 继续下一次查询
				} else if (status.equals("3")) {
					Ticket_Results_Refresh.purchaseSuccess = true;// 取票成功
					String tag = dataObject.getString("tag");
					// 解析tag信息
					log(tag);
					// tag is itself a JSON string holding the two ticket codes; purchaseSuccess is
					// already true before it is parsed, so a malformed tag leaves that flag set
					// while false is returned.
					JSONObject tagObject = new JSONObject(tag);
					AppUtil.isSeatLocked = false;
					Ticket_Code.serialNumber = tagObject.getString("ticket_flag_1");
					Ticket_Code.verifyCode = tagObject.getString("ticket_flag_2");

				} else if (status.equals("5")) {
					orderFlagged = true;
					Ticket_Results_Refresh.refreshEnabled = false;

				}
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
