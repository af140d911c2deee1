/*
 * Fetches the trailer list for a given type into the static trailers list, storing each trailer as
 * a Movie. The constructor clears the list, so the previous results are gone as soon as a new
 * request is created, even before its reply arrives.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.Movie;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrailerListRequest extends NetworkRequest {
	public static ArrayList trailers = new ArrayList();

	public TrailerListRequest(String type) {

		logTag = "A3_3_8_TrailerList";
		trailers.clear();
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("type", type);
		parms.put("width", "96");
		parms.put("orientation", "0");
		parms.put("source", sourceCode);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/movie/trailer-list");
	}

	@Override
	public final boolean parseResponse(String result) {
		boolean success = true;
		try {
			log("json->" + result);
			JSONObject allobject = new JSONObject(result);

			String status = allobject.getString("status");
			if (status.equalsIgnoreCase("0")) { // 失败
				errorMessage = allobject.getString("msg");
				success = false;
			} else if (!status.equalsIgnoreCase("1") || !allobject.has("trailerdata")) {
				return true;
			} else { // 成功
				JSONArray jsonArray = allobject.getJSONArray("trailerdata");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemobject = jsonArray.getJSONObject(i);
					// Each trailer is stored as a Movie whose id comes from movieId, so readers
					// cast the raw list's elements to Movie.
					Movie item = new Movie();
					item.setId(itemobject.getString("movieId"));
					item.setName(itemobject.getString("trailerName"));
					item.setImageUrl(itemobject.getString("trailerImg"));
					item.setTrailerUrl(itemobject.getString("trailerUrl"));
					item.setPlayLength(itemobject.getString("playLength"));

					trailers.add(item);
				}
			}
		} catch (JSONException e) {
			// errorMessage is not set on a parse failure here, and items parsed before the bad one
			// stay in the list.
			success = false;
			e.printStackTrace();
		}
		return success;
	}
}
