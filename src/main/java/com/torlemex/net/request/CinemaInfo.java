/*
 * Fetches details for one cinema id and stores each entry of the reply's data array as a
 * CardDiscount in the static cinemaList, leaving the static cinema field on the last entry parsed.
 * Both statics are reset in the constructor, so building a new request clears results another
 * screen may still read.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.CardDiscount;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获取影院信息 */
public final class CinemaInfo extends NetworkRequest {
	public static ArrayList cinemaList = new ArrayList();
	public static CardDiscount cinema;

	public CinemaInfo(String cinemaId) {
		logTag = "A3_3_11_CinemaInfo";
        cinemaList.clear();
	    cinema = null;
        HashMap params = new HashMap();
        params.put("cinema", cinemaId);
        params.put("width", "75");           // 图片宽度
        params.put("orientation", "1");      // 图片方向
        params.put("source", sourceCode);
        params.put("pver", protocolVersion); // 协议版本
        params.put("group", groupId);
        requestUrl = NetworkRequest.buildUrl(params, apiHost + "/cinema/cinema-info");
	}
	@Override
	public final boolean parseResponse(String json) {
		try {
			log("json->" + json);
			JSONObject jsonObject = new JSONObject(json);
			String statusCode = jsonObject.getString("status");
	        if (statusCode.equalsIgnoreCase("0")) {
	        	errorMessage = jsonObject.getString("msg");
	        	return false;
	        } else if (statusCode.equalsIgnoreCase("1")) {
	        	// A status "1" reply without a data key returns true with cinemaList empty and
	        	// cinema null.
	        	if (jsonObject.has("data")) {
	        		JSONArray dataInfo = jsonObject.getJSONArray("data");
	        		for (int i = 0; i < dataInfo.length(); i++) {
	        			JSONObject dataObject = dataInfo.getJSONObject(i);
	     
	     				// cinema is reassigned on each pass; with three entries it ends as the
	     				// third, while cinemaList holds all three.
	     				cinema = new CardDiscount();
	     				cinema.setId(dataObject.getString("id"));
	     				cinema.setName(dataObject.getString("name"));
	     				cinema.setAddress(dataObject.getString("address"));
	     				cinema.setPhone(dataObject.getString("phone"));
	     				cinema.setRoute(dataObject.getString("route"));
	     				cinema.setFacilities(dataObject.getString("facilities"));
	     				cinema.setNotice(dataObject.getString("notice"));
	     				// Any of these eight keys missing throws JSONException and returns false,
	     				// leaving the entries parsed so far in cinemaList.
	     				cinema.setImageUrl(dataObject.getString("url"));
	     				
	     				cinemaList.add(cinema);
	        		}
	        	}
	        }
		} catch (JSONException e) {
			// errorMessage is not set on this path, so it keeps whatever value it held before.
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
