package com.torlemex.net.request;

import com.torlemex.MainActivity;
import com.torlemex.model.FeedbackMessage;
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

						FeedbackMessage reference = new FeedbackMessage();
						reference.setId(item.getString("id"));
						reference.setContent(item.getString("content"));
						reference.setStatus(item.getString("status"));
						reference.setCreateTime(item.getString("create-time"));

						suggestions.add(reference);

						// a non-empty reply is listed as its own entry
						if (item.getString("reply") == null
								|| item.getString("reply").length() <= 0)
							continue;

						FeedbackMessage res_ref = new FeedbackMessage();
						res_ref.setReplyTime(item.getString("reply-time"));
						res_ref.setReply(item.getString("reply"));
						res_ref.setId(item.getString("id"));
						res_ref.setStatus(item.getString("status"));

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
