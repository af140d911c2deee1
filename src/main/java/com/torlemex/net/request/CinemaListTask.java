/*
 * Fetches the cinemas showing a movie in a city and area, grouped by day. The constructor clears
 * the shared results, including NaviMapView.allCinemas, and builds the URL. parseResponse appends
 * one schedule per day to schedules and that day's cinemas, as one list, to cinemaGroups, so
 * schedules.get(i) pairs with cinemaGroups.get(i).
 */
package com.torlemex.net.request;

import com.torlemex.amap.NaviMapView;
import com.torlemex.model.CardDiscount;
import com.torlemex.info.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CinemaListTask extends NetworkRequest {
	public static ArrayList schedules = new ArrayList();

	public static List<List<CardDiscount>> cinemaGroups = new ArrayList<List<CardDiscount>>();

	public CinemaListTask(String movie, String city, String area) {
		logTag = "A3_3_32_CinemaListFromHotList";

		NaviMapView.allCinemas.clear();
		schedules.clear();
		cinemaGroups.clear();

		HashMap param = new HashMap();
		param.put("movie", movie);
		param.put("city", city);
		param.put("area", area);
		param.put("source", sourceCode);
		param.put("pver", protocolVersion);
		param.put("group", groupId);

		requestUrl = buildUrl(param, apiHost
				+ "/cinema/cinema-list-bymovie");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("json->" + response);

			JSONObject json = new JSONObject(response);

			String status = json.getString("status");

			if (status.equalsIgnoreCase("0")) {
				errorMessage = json.getString("msg");
				return false;
			} else if (status.equalsIgnoreCase("1") && json.has("data")
					&& json.getString("data").equals("[]")) {
				// An empty data array reads back as the text "[]"; it is reported as having no
				// schedule and returns false.
				errorMessage = "抱歉，暂无档期。";
				return false;
			} else if (status.equalsIgnoreCase("1") && json.has("data")) {
				JSONArray days = json.getJSONArray("data");

				for (int i = 0; i < days.length(); i++) {
					JSONObject currDay = days.getJSONObject(i);

					CardDiscount currSchedule = new CardDiscount();
					currSchedule.setDateType(currDay.getString("type"));
					currSchedule.setDate(currDay.getString("date"));

					schedules.add(currSchedule);

					ArrayList currCinemaGroup = new ArrayList();

					JSONArray dayCinemas = currDay.getJSONArray("cinemas");

					for (int j = 0; j < dayCinemas.length(); j++) {
						JSONObject cinema = dayCinemas.getJSONObject(j);

						CardDiscount currCinema = new CardDiscount();
						currCinema.setId(cinema.getString("id"));
						currCinema.setName(cinema.getString("name"));
						currCinema.setAddress(cinema.getString("address"));
						currCinema.setPlayCount(cinema.getString("play"));
						currCinema.setPhone(cinema.getString("phone"));
						currCinema.setArea(cinema.getString("area"));
						currCinema.setLng(cinema.getString("lng"));
						currCinema.setLat(cinema.getString("lat"));
						currCinema.setAreaId(cinema.getString("areaId"));

						// allCinemas is flat across days, so a cinema listed on two days appears
						// twice in it.
						NaviMapView.allCinemas.add(currCinema);

						currCinemaGroup.add(currCinema);
					}

					cinemaGroups.add(currCinemaGroup);
				}
			}

			// Status "1" without data, or any other status, returns true with empty lists.
			return true;
		} catch (JSONException e) {
			// errorMessage is not set on this path; days parsed before the failure remain in the
			// lists.
			e.printStackTrace();
		}

		return false;
	}
}
