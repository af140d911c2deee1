/*
 * Parses a list of screenings into ShowSession objects and a parallel list of MovieInfo objects,
 * both held in static lists. For each show, the session fields come from the show object. Language
 * and subtitle come from its movieInfo, which is re-parsed as a separate JSON object. The two
 * lists grow in step, so index i of movies belongs to index i of sessions.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.MovieInfo;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.info.NetworkRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShowListRequest extends NetworkRequest {
	/**
	 * Static lists are shared by every instance. parseResponse appends to sessions and movies and
	 * never clears them, so repeated calls add up.
	 */
	public static ArrayList sessions = new ArrayList();
	public static ArrayList movies = new ArrayList();
	
	public ShowListRequest(){
		
	}
	@Override
	public final boolean parseResponse(String json) {
		String status = "";
		JSONObject jsonObject;
		boolean result = false;
		try {
			log ("json->" + json);
			jsonObject = new JSONObject(json);
			status = jsonObject.getString("status");
			// The error branch reads only msg. No errcode is parsed, so sessionExpired is never
			// set by this request.
			if(status.equalsIgnoreCase("0")){
				errorMessage = jsonObject.getString("msg");
				log("parse Error:"+ errorMessage);
				result=false;
			}else{
				if(jsonObject.has("data")){
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for(int i = 0; i< jsonArray.length(); i++){
						JSONObject show = jsonArray.getJSONObject(i);
						ShowSession session = new ShowSession();
						session.setId(show.getString("id"));
						session.setHallId(show.getString("hallId"));
						session.setHallName(show.getString("hallName"));
	                    // Drops the first 11 and the last 3 characters of start, so a "yyyy-MM-dd
	                    // HH:mm:ss" value becomes "HH:mm". A start shorter than 14 characters
	                    // throws StringIndexOutOfBoundsException, which is not caught.
	                    String showTime = show.getString("start").substring(11, show.getString("start").length()-3);
	                    session.setStartDateTime(show.getString("start"));
	                    session.setShowTime(showTime);
	                    session.setEndTime(show.getString("end"));
	                    // price must be numeric in the reply; otherwise getLong fails with
	                    // JSONException.
	                    session.setPrice(show.getLong("price"));
	                    session.setPriceType(show.getString("priceType"));
	                    session.setTotalSeat(show.getString("totalSeat"));
	                    session.setCanSeat(show.getString("canseat"));
	                    session.setCanBook(show.getString("canbook"));
	                    session.setUpdateTime(show.getString("updatetime"));
	                    JSONObject movieObj = new JSONObject(show.getString("movieInfo"));
	                    MovieInfo movie = new MovieInfo();
	                    movie.setMovieName(movieObj.getString("name"));
	                    movie.setLanguage(movieObj.getString("language"));
	                    session.setLanguage(movieObj.getString("language"));
	                    session.setSubtitle(movieObj.getString("subtitle_1"));
	                    
	                    ShowListRequest.movies.add(movie);
	                    // A JSONException midway returns false but keeps the shows already added
	                    // to both lists.
	                    ShowListRequest.sessions.add(session);
					    
					}
				}
				result = true;
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return(result);
	}

}
