/*
 * Fetches the details of one card order and maps the reply into an OrderDetail. The constructor
 * builds an unsigned URL from the order id, the type and the shared session id, and clears
 * orderDetail. parseResponse then either records the error message and session state or copies
 * seventeen fields from the data object.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.OrderDetail;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardOrderDetailRequest extends NetworkRequest {
	public OrderDetail orderDetail;
	
	public CardOrderDetailRequest(String orderId, String type){
		logTag = "C3_4_15_CinemaCardOrderDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		params.put("type", type);
		params.put("source", sourceCode);
		// sid is added even when AppState.sessionId is null or empty, unlike BookSeatRequest,
		// which leaves it out.
		params.put("sid", AppState.sessionId);
		params.put ("pver", CardOrderDetailRequest.protocolVersion);
		params.put("group", groupId);
		
		
		this.requestUrl = buildUrl (params, NetworkRequest.cineApiHost + "/user/cine-card-order-detail");
		orderDetail = null;
	}

	@Override
	public final boolean parseResponse(String json) {
		boolean result = true;
		JSONObject jsonObject;
		int errorCode = 0;
		try {
			log("json->" + json);
			jsonObject = new JSONObject(json);
			boolean isError = jsonObject.getString("status").equalsIgnoreCase("0");
			if (isError) {
				errorMessage = jsonObject.getString("msg");
				errorCode = Integer.valueOf(jsonObject.getString("errcode"))
						.intValue();
				if (errorCode == 504524)
					sessionExpired = true;
				log("parse Error" + errorMessage);
				result = false;
			} 
			else {
				if (jsonObject.has("data")) {
					JSONObject dataObj = new JSONObject(jsonObject.get("data").toString());

					// orderDetail is assigned before its fields are read. A missing key therefore
					// throws JSONException after it is set, so parseResponse returns false while
					// orderDetail holds a partly filled object.
					orderDetail = new OrderDetail();
					orderDetail.orderId = dataObj.getString("orderid");
					orderDetail.movieName = dataObj.getString("moviename");
					orderDetail.director = dataObj.getString("director");
					orderDetail.mainActor = dataObj.getString("mainactor");
					orderDetail.movieTime = dataObj.getString("movietime");
					orderDetail.movieType = dataObj.getString("movietype");
					orderDetail.showDate = dataObj.getString("showdate");
					orderDetail.showTime = dataObj.getString("showtime");
					orderDetail.hallName = dataObj.getString("hallname");
					orderDetail.seatText = dataObj.getString("seatinfo");
					orderDetail.ticketNum = dataObj.getString("ticketnum");
					// ticketPrice takes the server's totalmoney and balance takes cardblance; the
					// JSON keys differ from the field names.
					orderDetail.ticketPrice = dataObj.getString("totalmoney");
					orderDetail.totalJifen = dataObj.getString("totaljifen");
					orderDetail.balance = dataObj.getString("cardblance");
					orderDetail.dealTime = dataObj.getString("dealtime");
					orderDetail.orderStatus = dataObj.getString("ticketstatus");
					orderDetail.ticketTypeText = dataObj.getString("buytickets");
				}
				// Reached even when data is absent, so a true result with a null orderDetail is
				// possible.
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}

		return (result);
	}

}
