/*
 * Fetches the movies now showing for a city and area, plus any trailers sent with them. The
 * constructor clears both static lists before the call, so each new request drops the previous
 * results even if it then fails. parseResponse refills the lists from the moviedata and
 * trailerdata arrays. The lists are raw, so their items must be cast back to Movie or Device when
 * read.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.Device;
import com.torlemex.model.Movie;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取热映电影列表
 */
public final class HotListRequest extends NetworkRequest {
	public static ArrayList hotMovies = new ArrayList();
	public static ArrayList hotTrailers = new ArrayList();

	public HotListRequest(String cityId, String areaId, String type) {
		logTag = "A3_3_7_HotList";
		hotMovies.clear();
		hotTrailers.clear();
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("city", cityId);
		parms.put("area", areaId);
		parms.put("type", type);
		parms.put("timestamp", "0");
		parms.put("width", "300");
		parms.put("orientation", "1");
		parms.put("source", sourceCode);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/movie/hot-list");
	}

	@Override
	public final boolean parseResponse(String result) {
		// Starts false, so the status 0 branch and the empty-count branch both return false after
		// setting errorMessage.
		boolean success = false;
		try {
			log("json->" + result);
			JSONObject allobject = new JSONObject(result);

			String status = allobject.getString("status");
			if (status.equalsIgnoreCase("0")) { // 失败
				errorMessage = allobject.getString("msg");
			} else if (status.equalsIgnoreCase("1") && allobject.has("count")
					&& allobject.getString("count").equalsIgnoreCase("0")) { // 无数据
				errorMessage = allobject.getString("msg");
			} else if (!status.equalsIgnoreCase("1") || !allobject.has("moviedata")) {
				return true;
			} else { // 成功
				JSONArray jsonArray = allobject.getJSONArray("moviedata");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemobject = jsonArray.getJSONObject(i);
					Movie movie = new Movie();
					movie.setId(itemobject.getString("id"));
					movie.setName(itemobject.getString("cnName"));
					movie.setImageUrl(itemobject.getString("url"));
					// abstract is optional; when it is absent the summary is left as Movie sets it
					// by default.
					if(itemobject.has("abstract")){
						movie.setSummary(itemobject.getString("abstract"));
					}
					hotMovies.add(movie);
				}
				// Trailers are optional; a reply without them still succeeds with hotTrailers
				// empty.
				if (allobject.has("trailerdata")) {
					JSONArray trailerArray = allobject.getJSONArray("trailerdata");
					for (int i = 0; i < trailerArray.length(); i++) {
						JSONObject itemobject = trailerArray.getJSONObject(i);
						Device trailer = new Device();
						trailer.setName(itemobject.getString("trailerName"));
						trailer.setMovieId(itemobject.getString("movieId"));
						trailer.setTrailerUrl(itemobject.getString("trailerUrl"));
						trailer.setPlayLength(itemobject.getString("playLength"));
						hotTrailers.add(trailer);
					}
				}
				success = true;
			}

		} catch (JSONException e) {
			// A malformed item stops the loop, so movies added before it stay in hotMovies while
			// false is returned.
			success = false;
			e.printStackTrace();
		}
		return success;

	}
}
