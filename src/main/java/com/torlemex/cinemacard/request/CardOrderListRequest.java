/*
 * Loads one page of card orders and appends each as an OrderRecord to the shared
 * AppState.orderRecords list. The constructor builds an unsigned URL, sets sellMode from the type
 * and stores the page number. parseResponse fills the list and updates AppState.totalPages.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.OrderRecord;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardOrderListRequest extends NetworkRequest {
	public boolean sellMode;
	private int pageIndex;
	
	public CardOrderListRequest(String pageIndex, String type){
		logTag = "C3_4_14_CinemaCardOrderList";
		HashMap<String, String> params = new HashMap<String, String>();
		// The same fixed showIndex of "365" is sent with every page request.
		params.put("showIndex", "365");
		params.put("page", pageIndex);
		params.put("type", type);
		params.put("source", sourceCode);
		params.put("sid", AppState.sessionId);
		params.put ("pver", CardOrderListRequest.protocolVersion);
		params.put("group", groupId);
		
		
		this.requestUrl = buildUrl (params, NetworkRequest.cineApiHost + "/user/cine-card-order");
		// Only the exact text "sell" turns sellMode on. A null type throws NullPointerException
		// here, after the URL is already built.
		if (type.equals("sell")) this.sellMode = true;
		else this.sellMode = false;		
		// The page string must be a decimal integer, such as "2" giving 2, or Integer.valueOf
		// throws NumberFormatException from the constructor.
		this.pageIndex = Integer.valueOf(pageIndex).intValue();
	}

	@Override
	public final boolean parseResponse(String json) {
		JSONObject jsonObject;
		boolean result = true;
		int errorCode = 0;
		try {
			log("parse json->" + json);
			jsonObject = new JSONObject(json);
			boolean isError = jsonObject.getString("status").equalsIgnoreCase("0");
			if (isError) {
				errorMessage = jsonObject.getString("msg");
				errorCode = Integer.valueOf(jsonObject.getString("errcode")).intValue();
				if (errorCode == 504524) sessionExpired = true;
				log("parse Error" + errorMessage);
				result = false;
			} else {
				if (jsonObject.has("data")){
					// An empty data array ends parsing early with a no-history message and a false
					// result, and leaves totalPages unchanged.
					if (jsonObject.getString("data").equals("[]")){
						result = false;
						errorMessage = "没有历史记录！";
						return (result);
					}
					AppState.totalPages = Integer.valueOf(jsonObject.getString("totalPage"));
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i= 0; i<jsonArray.length(); i++){
						JSONObject order = jsonArray.getJSONObject(i);
						OrderRecord record = new OrderRecord();
						
						record.orderNumber = order.getString("ordernumber");
						record.money = order.getString("money");
						record.status = order.getString("status");
						record.dateTime = order.getString("datetime");
						record.origin = order.getString("from");
						record.type = order.getString("type");
						
						// The shared list is not cleared here, so each page's rows are added after
						// the rows of earlier pages.
						AppState.orderRecords.add (record);
					}
				}
				result = true;
			}
		} catch (JSONException e){
			e.printStackTrace();
			result = false;
		}
		
		return (result);
	}

}
