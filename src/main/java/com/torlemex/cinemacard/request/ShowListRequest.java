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
		String tag = "";
		JSONObject jo;
		boolean result = false;
		try {
			log ("json->" + json);
			jo = new JSONObject(json);
			tag = jo.getString("status");
			// Only status "0" is an error. Any other status counts as success, even when "data" is
			// absent.
			if(tag.equalsIgnoreCase("0")){
				errorMessage = jo.getString("msg");
				log("parse Error:"+ errorMessage);
				result=false;
			}else{
				if(jo.has("data")){
					JSONArray jsonArray = jo.getJSONArray("data");
					for(int i = 0; i< jsonArray.length(); i++){
						JSONObject show = jsonArray.getJSONObject(i);
						ShowSession s = new ShowSession();
						s.setId(show.getString("id"));
						s.setHallId(show.getString("hallId"));
						s.setHallName(show.getString("hallName"));
	                    // Needs start to be at least 14 characters. A shorter value throws
	                    // StringIndexOutOfBoundsException, which the JSONException catch does not
	                    // handle.
	                    String showTime = show.getString("start").substring(11, show.getString("start").length()-3);
	                    s.setStartDateTime(show.getString("start"));
	                    s.setShowTime(showTime);
	                    s.setEndTime(show.getString("end"));
	                    s.setPrice(show.getLong("price"));
	                    s.setPriceType(show.getString("priceType"));
	                    s.setTotalSeat(show.getString("totalSeat"));
	                    s.setCanSeat(show.getString("canseat"));
	                    s.setCanBook(show.getString("canbook"));
	                    s.setUpdateTime(show.getString("updatetime"));
	                    // movieInfo is read as text and parsed as its own JSON object.
	                    JSONObject movieObj = new JSONObject(show.getString("movieInfo"));
	                    MovieInfo m = new MovieInfo();
	                    m.setMovieName(movieObj.getString("name"));
	                    m.setLanguage(movieObj.getString("language"));
	                    s.setDirector(movieObj.getString("language"));
	                    s.setSeatDesc(movieObj.getString("subtitle_1"));
	                    
	                    ShowListRequest.movies.add(m);
	                    ShowListRequest.sessions.add(s);
					    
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
