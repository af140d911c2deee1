/*
 * Loads the movies a cinema shows, grouped by date. Each entry of data becomes a Cinema in the
 * static dateGroups holding its date and type, and its movies become a list of Cinema objects
 * added to the static moviesByDate, so dateGroups.get(i) labels moviesByDate.get(i). The
 * constructor empties both lists and parseResponse fills them.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.Cinema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 影视列表 */
public final class MovieList extends NetworkRequest {
	public static ArrayList dateGroups = new ArrayList();
	public static List moviesByDate = new ArrayList();
	
	public MovieList(String cinemaId) {
		logTag = "A3_3_12_MovieList";
		dateGroups.clear();
		moviesByDate.clear();
		HashMap params = new HashMap();
        params.put("cinema", cinemaId);
        params.put("source", sourceCode);
        // Uses protocolVersionV2, where the seat and ticket requests send protocolVersion.
        params.put("pver", protocolVersionV2); // 协议版本
        params.put("group", groupId);        // 所属集团
        requestUrl = NetworkRequest.buildUrl(params, apiHost + "/cinema/movie-list");
    }
    @Override
    public final boolean parseResponse(String json) {
        try {
            log("json->" + json);
            JSONObject jsonObject = new JSONObject(json);
            String statusCode = jsonObject.getString("status");
            if (statusCode.equalsIgnoreCase("0")) {
            	errorMessage = "抱歉，暂时没有影片信息!";
            	return false;
            } else if (statusCode.equalsIgnoreCase("1") && jsonObject.getString("data").equals("[]")) {
            	errorMessage = "抱歉，暂时没有影片信息!";
            	return false;
            }else if (statusCode.equalsIgnoreCase("1") && jsonObject.getString("data").equals("")) {
            	errorMessage = "抱歉，暂时没有影片信息!";
            	return false;
            } else if (statusCode.equalsIgnoreCase("1")) {
            	if (jsonObject.has("data")) {
            		JSONArray dataInfo = jsonObject.getJSONArray("data");
            		for (int i = 0; i < dataInfo.length(); i++) {
            			JSONObject dataObject = dataInfo.getJSONObject(i);
            			// Cinema serves here as a date group and, below, as a movie.
            			Cinema dateGroup = new Cinema();
            			dateGroup.setDateType(dataObject.getString("type"));
            			dateGroup.setDate(dataObject.getString("date"));
            			dateGroups.add(dateGroup);
            			ArrayList dateMovies = new ArrayList();
            			
            			JSONArray moviesInfo = dataObject.getJSONArray("movies");
            			for (int j = 0; j < moviesInfo.length(); j++) {
            				JSONObject movieObject = moviesInfo.getJSONObject(j);
            				Cinema movie = new Cinema();
            				movie.setId(movieObject.getString("id"));
            				// The name comes from cnName and the release date from onlineTime.
            				movie.setName(movieObject.getString("cnName"));
            				movie.setNation(movieObject.getString("nation"));
            				movie.setReleaseDate(movieObject.getString("onlineTime"));
            				movie.setRuntime(movieObject.getString("runtime"));
            				movie.setPlayCount(movieObject.getString("play"));
            				dateMovies.add(movie);
            			}
            			// Added even when movies is empty, keeping both lists the same length; a
            			// group lacking movies throws instead, leaving dateGroups one entry longer
            			// than moviesByDate.
            			moviesByDate.add(dateMovies);
            		}
            	}
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
