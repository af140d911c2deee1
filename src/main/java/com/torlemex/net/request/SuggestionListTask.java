package com.torlemex.net.request;

import com.torlemex.MainActivity;
import com.torlemex.model.Promotion;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestionListTask extends NetworkRequest {
	public static ArrayList suggestions = new ArrayList();

	public SuggestionListTask(String device) {
		logTag = "A3_3_32_GetSuggestion";

		suggestions.clear();

		HashMap param = new HashMap();
		param.put("source", sourceCode);
		param.put("pver", protocolVersion);
		param.put("group", groupId);
		param.put("clientid", device);

		requestUrl = buildUrl(param, apiHost + "/user/get-suggestion-list");
	}

	@Override
	public final boolean parseResponse(String resp) {
		try {
			log("json->" + resp);

			JSONObject obj = new JSONObject(resp);

			String status = obj.getString("status");

			if (status.equalsIgnoreCase("0")) {
				errorMessage = obj.getString("msg");
				return false;
			} else if (status.equalsIgnoreCase("1") && obj.has("data")) {
				MainActivity.preferences.putString("SHARE_SUGGESTTIME",
						obj.getString("suggesttime"));

				AppUtil.feedbackReplyCount = 0;

				if (!obj.getJSONArray("data").equals("[]")) {
					JSONArray objArray = obj.getJSONArray("data");

					for (int i = 0; i < objArray.length(); i++) {
						JSONObject item = objArray.getJSONObject(i);

						Promotion reference = new Promotion();
						reference.setTitle(item.getString("id"));
						reference.setUrl(item.getString("content"));
						reference.setStartDate(item.getString("status"));
						reference.setDescription(item.getString("create-time"));

						suggestions.add(reference);

						// a non-empty reply is listed as its own entry
						if (item.getString("reply") == null
								|| item.getString("reply").length() <= 0)
							continue;

						Promotion res_ref = new Promotion();
						res_ref.setEndDate(item.getString("reply-time"));
						res_ref.setImage(item.getString("reply"));
						res_ref.setTitle(item.getString("id"));
						res_ref.setStartDate(item.getString("status"));

						suggestions.add(res_ref);
					}
				}
			}

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}
}
