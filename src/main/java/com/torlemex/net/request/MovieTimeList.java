/*
 * Loads the showings of one movie at one cinema, keeping only date groups whose date equals
 * SelectSeatActivity.dateValue, which must be set before parseResponse runs. Matching groups go
 * into the static dateGroups and their showings, as Order objects, into showsByDate at the same
 * index. While parsing, it collects distinct formats and languages and rebuilds
 * SelectSeat_Smallmap.filterGroups as three String arrays: a one-element label array, the formats,
 * then the languages, each in first-seen order.
 */
package com.torlemex.net.request;

import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.activity.SelectSeat_Smallmap;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.Order;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 影视对应的影次时间列表 */
public final class MovieTimeList extends NetworkRequest {
	public static ArrayList dateGroups = new ArrayList();
	public static List showsByDate = new ArrayList();
	/**
	 * Scratch lists cleared at the start of each status "1" parse; being static, they are shared
	 * by every instance.
	 */
	private static ArrayList formatNames = new ArrayList();
	private static ArrayList languageNames = new ArrayList();
	
	public MovieTimeList(String cinemaId, String movieId) {
		logTag = "A3_3_13_CinemaMovieTimeList";
		// filterGroups and the name lists are not reset here but when a status "1" reply is
		// parsed.
		dateGroups.clear();
		showsByDate.clear();
		
		HashMap params = new HashMap();
		params.put("cinema", cinemaId);
		params.put("movie", movieId);
		params.put("source", sourceCode);
		params.put("pver", protocolVersionV2); // 协议版本
		params.put("group", groupId);        // 所属集团
		requestUrl = NetworkRequest.buildUrl(params, apiHost + "/play/play-list");
		
	}
	@Override
	public final boolean parseResponse(String json) {
		try {
			log("json->" + json);
			JSONObject jsonObject = new JSONObject(json);
			String statusCode = jsonObject.getString("status");
	        if (statusCode.equalsIgnoreCase("0")) {
	        	errorMessage = jsonObject.getString("msg");
	        	log("parse Error" + errorMessage);
	        	return false;
	        } else if (statusCode.equalsIgnoreCase("1")) {
	        	log("parseJSONObject");
	        	
	        	// Cleared only on status "1", so a status "0" reply leaves the previous filters in
	        	// place.
	        	SelectSeat_Smallmap.filterGroups.clear();
	        	String[] allGroup={"全部"};
				SelectSeat_Smallmap.filterGroups.add(allGroup);
				formatNames.clear();
				languageNames.clear();
	        	JSONArray dataInfo = jsonObject.getJSONArray("data");
	        	for (int i = 0; i < dataInfo.length(); i++) {
	        		JSONObject dataObject = dataInfo.getJSONObject(i);
	        		Order dateGroup = new Order();
	        		// Groups for other dates are skipped whole, so their formats and languages
	        		// never reach the filters; with no match, dateGroups stays empty and
	        		// filterGroups holds the label array and two empty arrays.
	        		if (SelectSeatActivity.dateValue.equals(dataObject.getString("date"))) {
		        		dateGroup.setDateType(dataObject.getString("type"));
		        		dateGroup.setDate(dataObject.getString("date"));
		        		dateGroups.add(dateGroup);
		        		ArrayList dateShows = new ArrayList();
		        		
		        		JSONArray playsInfo = dataObject.getJSONArray("plays");
		        		for (int j = 0; j < playsInfo.length(); j++) {
		        			JSONObject playObject = playsInfo.getJSONObject(j);
		        			Order showing = new Order();
		        			showing.setPlayId(playObject.getString("id"));
		        			showing.setHall(playObject.getString("hall"));
		        			showing.setShowTime(playObject.getString("showTime"));
		        			log(showing.getShowTime() + " - " + showing.getPlayId());
		        			showing.setFormat(playObject.getString("format"));
		        			showing.setSubtitle(playObject.getString("subtitle"));
		        			showing.setLanguage(playObject.getString("language"));
		        			showing.setBasicFee(playObject.getString("basicFee"));
		        			showing.setLeyingFee(playObject.getString("leyingFee"));
		        			showing.setSeatCount(playObject.getString("seatNum"));
		        			showing.setEmptySeatCount(playObject.getString("seatEmpty"));
		        			showing.setType(playObject.getString("type"));
		        			showing.setShowDate(playObject.getString("showDate"));
		        			showing.setRuntime(playObject.getString("runtime"));
		        			
		        			// 生成制式与语言数组
		        			addNoRepeat(formatNames, showing.getFormat());
		        			// First-seen order is kept; formats 2D, 3D, 2D give [2D, 3D].
		        			addNoRepeat(languageNames, showing.getLanguage());
		        			dateShows.add(showing);
		        		}
		        		showsByDate.add(dateShows);
	        		}
            	}
            	// 保存制式与语言数组
    			String[] formatArray = new String[formatNames.size()];
    			for (int i = 0; i < formatArray.length; i++) {
    				formatArray[i] = (String) formatNames.get(i);
    			}
    			SelectSeat_Smallmap.filterGroups.add(formatArray);
    			String[] languageArray = new String[languageNames.size()];
    			for (int i = 0; i < languageArray.length; i++) {
    				languageArray[i] = (String) languageNames.get(i);
    			}
    			SelectSeat_Smallmap.filterGroups.add(languageArray);
    		}
		} catch (JSONException e) {
			errorMessage = "解析错误";
            e.printStackTrace();
            return false;
		}
		return true;
	}
	/**
	 * Linear scan with a case-sensitive equals, so "2D" and "2d" are kept as two entries.
	 */
	private static void addNoRepeat(ArrayList arrayList, String name) {
		for (int i = 0; i < arrayList.size(); i++) {
			String existing = (String) arrayList.get(i);
			if (existing.equals(name)) {
				return;
			}
		}
		arrayList.add(name);
	}
}
