/*
 * Loads one movie's details and its trailers by movie id. The constructor resets the static movie,
 * the trailers list and the trailer field, so anything an earlier request left is gone before the
 * reply arrives. parseResponse builds a new Movie from the data object and appends one MovieItem
 * per trailer. Because movie and trailers are static, each new request replaces what the previous
 * one produced.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.Movie;
import com.torlemex.model.MovieItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 电影详情
 */
public final class MovieDetailRequest extends NetworkRequest {
	public static ArrayList trailers = new ArrayList();
	/**
	 * Instance field that holds only the last trailer parsed; every trailer is also added to the
	 * shared trailers list.
	 */
	public MovieItem trailer;
	public static Movie movie;// 简介

	public MovieDetailRequest(String movieId) {
		logTag = "A3_3_9_MovieDetail";
		trailers.clear();
		trailer = null;
		movie = null;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("movieid", movieId);
		parms.put("width", "96");
		parms.put("orientation", "1");
		parms.put("twidth", "96");
		parms.put("torientation", "0");
		parms.put("source", sourceCode);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/movie/movie-info");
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
			} else if (!status.equalsIgnoreCase("1") || !allobject.has("data")) {
				return true;
			} else { // 成功
				JSONObject dataObject = new JSONObject(allobject.getString("data"));
				movie = new Movie();
				movie.setId(dataObject.getString("movieId"));
				movie.setName(dataObject.getString("name"));
				movie.setDescription(dataObject.getString("synopsis"));
				movie.setDirector(dataObject.getString("director"));
				movie.setCast(dataObject.getString("cast"));
				movie.setGenre(dataObject.getString("genre"));
				movie.setNation(dataObject.getString("nation"));
				movie.setLength(dataObject.getString("runtime"));
				movie.setReleaseDate(dataObject.getString("onlineTime"));
				movie.setImageUrl(dataObject.getString("url"));
				// The trailer value is compared as text with an empty array; any other value must
				// be a JSON array, or getJSONArray throws and the method returns false.
				if (!dataObject.getString("trailer").equals("[]")) {
					JSONArray jsonArray = dataObject.getJSONArray("trailer");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemobject = jsonArray.getJSONObject(i);
						trailer = new MovieItem();
						trailer.setName(itemobject.getString("trailerName"));
						trailer.setMovieId(itemobject.getString("movieId"));
						trailer.setTrailerUrl(itemobject.getString("trailerUrl"));
						trailer.setImageUrl(itemobject.getString("trailerImg"));
						trailer.setPlayLength(itemobject.getString("playLength"));

						trailers.add(trailer);
					}
				}
			}
		} catch (JSONException e) {
			// A failure partway through leaves movie set and trailers partly filled while false is
			// returned.
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
