/*
 * Fetches a city's activity list into static results shared with the rest of the app. The
 * constructor resets those results and builds the URL from city, source, screen size, protocol
 * version and group. parseResponse fills activities and the type "1" cityId, detailUrl and hotUrl.
 * Because these fields are static, building a new task empties data another screen may still be
 * reading.
 */
package com.torlemex.net.request;

import com.torlemex.model.ContactInfo;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityListTask extends NetworkRequest {
	public static ArrayList activities = new ArrayList();

	public static boolean strictParsing = false;

	public static String detailUrl;

	public static String hotUrl;
	public static String cityId;

	public ActivityListTask(String city) {
		logTag = "A3_3_35_GetActivity";

		// Reset here so hotUrl is empty when the first entry is read.
		detailUrl = "";
		hotUrl = "";
		cityId = "";

		activities.clear();

		HashMap param = new HashMap();
		param.put("city", city);
		param.put("source", sourceCode);
		param.put("width", AppUtil.screenWidth + "");
		param.put("height", AppUtil.screenHeight + "");
		param.put("pver", protocolVersion);
		param.put("group", groupId);

		requestUrl = buildUrl(param, apiHost + "/activity/get-activity-list");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("json->" + response);

			JSONObject json = new JSONObject(response);

			String status = json.getString("status");

			// A "0" status returns false, unless strictParsing is set; then it returns true with
			// errorMessage filled and nothing parsed.
			if (status.equalsIgnoreCase("0")) {
				errorMessage = json.getString("msg");

				log("parse Error" + errorMessage);

				if (!strictParsing)
					return false;
			} else if (status.equalsIgnoreCase("1")) {
				JSONArray events = json.getJSONArray("data");

				for (int i = 0; i < events.length(); i++) {
					ContactInfo activity = new ContactInfo();

					JSONObject eventObject = events.getJSONObject(i);

					activity.setCityId(eventObject.getString("id"));
					activity.setTitle(eventObject.getString("title"));
					activity.setDescription(eventObject.getString("desc"));

					activity.setCityId(eventObject.getString("cityId"));
					activity.setCityName(eventObject.getString("cityName"));
					activity.setStartTime(eventObject.getString("start"));
					activity.setEndTime(eventObject.getString("end"));
					activity.setServerTime(eventObject.getString("now"));
					activity.setType(eventObject.getString("type"));

					// Among type "1" entries, the last one wins for cityId and detailUrl, but
					// hotUrl keeps the first non-empty value: hotUrl "a" then "b" leaves "a".
					if (eventObject.getString("type").equals("1")) {
						cityId = eventObject.getString("cityId");
						detailUrl = eventObject.getString("detailUrl");
						if (hotUrl == null || hotUrl.length() <= 0) {
							hotUrl = eventObject.getString("hotUrl");
						}
					}

					activity.setIconUrl(eventObject.getString("iconUrl"));
					activity.setDetailUrl(eventObject.getString("detailUrl"));
					activity.setHotUrl(eventObject.getString("hotUrl"));

					activities.add(activity);
				}
			}

			// Any other status also returns true, with an empty list.
			return true;
		} catch (JSONException e) {
			// A missing key aborts the loop; entries added before it stay in activities.
			errorMessage = "解析错误";
			e.printStackTrace();
		}

		return false;
	}
}
