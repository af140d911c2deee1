package com.torlemex.net.request;

import com.torlemex.model.ActivityItem;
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
	public final boolean parseResponse(String resp) {
		try {
			log("json->" + resp);

			JSONObject obj = new JSONObject(resp);

			String status = obj.getString("status");

			if (status.equalsIgnoreCase("0")) {
				errorMessage = obj.getString("msg");

				log("parse Error" + errorMessage);

				if (!strictParsing)
					return false;
			} else if (status.equalsIgnoreCase("1")) {
				JSONArray events = obj.getJSONArray("data");

				for (int i = 0; i < events.length(); i++) {
					ActivityItem ci = new ActivityItem();

					JSONObject ap = events.getJSONObject(i);

					ci.setCityId(ap.getString("id"));
					ci.setTitle(ap.getString("title"));
					ci.setDescription(ap.getString("desc"));

					ci.setCityId(ap.getString("cityId"));
					ci.setCityName(ap.getString("cityName"));
					ci.setStartTime(ap.getString("start"));
					ci.setEndTime(ap.getString("end"));
					ci.setServerTime(ap.getString("now"));
					ci.setType(ap.getString("type"));

					if (ap.getString("type").equals("1")) {
						cityId = ap.getString("cityId");
						detailUrl = ap.getString("detailUrl");
						if (hotUrl == null || hotUrl.length() <= 0) {
							hotUrl = ap.getString("hotUrl");
						}
					}

					ci.setIconUrl(ap.getString("iconUrl"));
					ci.setDetailUrl(ap.getString("detailUrl"));
					ci.setHotUrl(ap.getString("hotUrl"));

					activities.add(ci);
				}
			}

			return true;
		} catch (JSONException e) {
			errorMessage = "解析错误";
			e.printStackTrace();
		}

		return false;
	}
}
