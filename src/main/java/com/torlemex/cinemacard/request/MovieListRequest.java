/*
 * Parses a movie-list reply. A success adds one ArrayList of MovieInfo, for one date, to the
 * static showList. Repeated parses make the list grow, and callers index it by date position.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.MovieInfo;
import com.torlemex.info.NetworkRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a movie list response; showList (one movie list per date, also filled by
 * MoviePlayListRequest) is static and shared by all instances.
 */
public final class MovieListRequest extends NetworkRequest {

	public static List<ArrayList<MovieInfo>> showList = new ArrayList<ArrayList<MovieInfo>>();

	/**
	 * Status "1" without a "data" key throws in the check below and returns false. The has("data")
	 * test matters only for other statuses, which return true even without data. A "data" that is
	 * not an array also returns false.
	 */
	@Override
	public final boolean parseResponse(String responseJson) {
		boolean parsed = false;
		try {
			log("json->" + responseJson);
			JSONObject jsonObject = new JSONObject(responseJson);
			// A reply without "status" throws here, so the result is false.
			String checkCode = jsonObject.getString("status");
			if (checkCode.equalsIgnoreCase("0")) {
				// The "msg" text goes into errorMessage, which screens later show, and the result
				// stays false.
				errorMessage = jsonObject.getString("msg");
				log("parse Error:" + errorMessage);
			} else if (checkCode.equalsIgnoreCase("1")
					&& jsonObject.getString("data").equals("")) {
				// Empty-string data yields this fixed message and a false result.
				errorMessage = "抱歉，暂时没有影片信息!";
			} else {
				if (jsonObject.has("data")) {
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					ArrayList<MovieInfo> movies = new ArrayList<MovieInfo>();
					// Each entry must have type, name_cn, time, show_date and lang. director is
					// optional and reads as "" when absent. One missing key ends the whole parse
					// with false.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject movieObject = jsonArray.getJSONObject(i);
						MovieInfo movieInfo = new MovieInfo();
						movieInfo.setMovieType(movieObject.getString("type"));
						movieInfo.setMovieName(movieObject.getString("name_cn"));
						movieInfo.setDirector(movieObject.optString("director"));
						movieInfo.setDuration(movieObject.getString("time"));
						movieInfo.setReleaseDate(movieObject
								.getString("show_date"));
						movieInfo.setLanguage(movieObject.getString("lang"));
						movies.add(movieInfo);
					}
					// The list is added only after every entry has parsed, so a failed parse never
					// leaves a partial day in showList.
					showList.add(movies);
				}
				parsed = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parsed;
	}
}
