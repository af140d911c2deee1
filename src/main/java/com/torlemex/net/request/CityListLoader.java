/*
 * Requests the active-city list and fills the shared static cities list with MapArea entries, each
 * with coordinates, a bounding box and its districts. The constructor clears cities before the
 * request is made, so the list holds only the latest load, and parseResponse appends one entry per
 * element of the data array. A reply whose status is not "1", or which has no data, sets
 * errorMessage from msg and returns false.
 */
package com.torlemex.net.request;

import com.torlemex.model.KeyValue;
import com.torlemex.model.MapArea;
import com.torlemex.info.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityListLoader extends NetworkRequest {
	/**
	 * Shared by every instance and filled only by parseResponse, one MapArea per city.
	 */
	public static ArrayList cities = new ArrayList();
	public static boolean cityListLoaded = false;

	public CityListLoader() {
		this.logTag = "A3_3_20_CityList";
		cities.clear();
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("timestamp", "0");
		parameters.put("source", sourceCode);
		parameters.put("pver", protocolVersion);
		parameters.put("group", groupId);
		this.requestUrl = buildUrl(parameters, apiHost + "/region/active-city");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("json->" + response);
			JSONObject json = new JSONObject(response);
			if (json.getString("status").equalsIgnoreCase("1") && json.has("data")) {
				JSONArray cityArray = json.getJSONArray("data");
				for (int i = 0; i < cityArray.length(); i++) {
					json = cityArray.getJSONObject(i);
					MapArea city = new MapArea();
					city.setCityId(json.getString("id"));
					city.setCityName(json.getString("name"));

					city.setPinyin(json.getString("pinyin"));
					// A null lng skips every coordinate field, so that city has neither a center
					// nor bounds.
					if(json.isNull("lng")){
						log("lng is null -----------------------------");
					}else{
						String lng = json.getString("lng");
						String lat = json.getString("lat");
						String upperlng = json.getString("upperlng");
						String upperlat = json.getString("upperlat");
						String lowerlng = json.getString("lowerlng");
						String lowerlat = json.getString("lowerlat");
						// Truncates to at most 9 characters, e.g. "116.40739812" becomes
						// "116.40739".
						if (lng.length() > 9) {
							lng = lng.substring(0, 9);
						}
						// The center is stored only when the truncated longitude is non-zero, and
						// only then is the latitude truncated; the bounds below are stored either
						// way.
						if(Double.valueOf(lng)!=0.0){
							if (lat.length() > 9) {
								lat = lat.substring(0, 9);
							}
							city.setLng(lng);
							city.setLat(lat);
						}
						// The upper* values go into the min setters and the lower* values into the
						// max setters, as received.
						city.setMinLng(upperlng);
						city.setMinLat(upperlat);
						city.setMaxLng(lowerlng);
						city.setMaxLat(lowerlat);
					}

					// district arrives as a JSON array inside a string, so it is parsed a second
					// time; a missing or malformed value throws, and the whole parse returns false
					// with cities partly filled.
					String districtText = json.getString("district");
					JSONArray districtArray = new JSONArray(districtText);
					for (int j = 0; j < districtArray.length(); j++) {
						json = districtArray.getJSONObject(j);
						KeyValue district = new KeyValue();
						district.setValue(json.getString("name"));
						district.setKey(json.getString("id"));
						city.getDistricts().add(district);
					}
					cities.add(city);

				}

			} else {
				errorMessage = json.getString("msg");
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
