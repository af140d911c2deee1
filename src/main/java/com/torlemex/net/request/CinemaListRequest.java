package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.CardDiscount;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市影院列表. cinemas (CardDiscount) and groupNames (the area of cinemas[i]) are parallel and
 * shared: the member-card cinema list (cinemacard CinemaListRequest, global) fills the same two.
 */
public final class CinemaListRequest extends NetworkRequest {
	public static ArrayList cinemas = new ArrayList();
	public static String[] groupNames;

	public CinemaListRequest(String cityId, String area) {
		logTag = "A3_3_10_CinemaList";
		cinemas.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("city", cityId);
		params.put("area", area);
		params.put("source", sourceCode);
		params.put("pver", protocolVersion);
		params.put("group", groupId);
		requestUrl = buildUrl(params, apiHost + "/cinema/cinema-list");
	}

	@Override
	public final boolean parseResponse(String json) {
		try {
			log("json->" + json);
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("status").equalsIgnoreCase("0")) {
				errorMessage = jsonObject.getString("msg");
				return false;
			}
			if (!jsonObject.has("data") || jsonObject.getString("data").equals("[]")) {
				errorMessage = "抱歉，当前城市暂无影院，敬请期待！";
				return false;
			}
			JSONArray data = jsonObject.getJSONArray("data");
			groupNames = new String[data.length()];
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				CardDiscount cinema = new CardDiscount();
				cinema.setId(item.getString("id"));
				cinema.setName(item.getString("name"));
				cinema.setPhone(item.getString("phone"));
				cinema.setAddress(item.getString("address"));
				cinema.setLng(item.getString("lng"));
				cinema.setLat(item.getString("lat"));
				cinema.setLeyingId(item.getString("leyingId"));
				cinema.setArea(item.getString("area"));
				groupNames[i] = item.getString("area");
				cinemas.add(cinema);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
