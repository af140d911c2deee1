/*
 * Loads the feedback messages for a client id into the static suggestions list, which the
 * constructor clears. On status "1" with data, it saves suggesttime under SHARE_SUGGESTTIME,
 * resets AppUtil.feedbackReplyCount to 0 and walks the items. Each item adds a message entry, and
 * a reply adds a second entry with the same id and status. So two items, the first with a reply,
 * yield message, reply, message.
 */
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

	public SuggestionListTask(String clientId) {
		logTag = "A3_3_32_GetSuggestion";

		suggestions.clear();

		HashMap param = new HashMap();
		param.put("source", sourceCode);
		param.put("pver", protocolVersion);
		param.put("group", groupId);
		param.put("clientid", clientId);

		requestUrl = buildUrl(param, apiHost + "/user/get-suggestion-list");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("json->" + response);

			JSONObject json = new JSONObject(response);

			String status = json.getString("status");

			if (status.equalsIgnoreCase("0")) {
				errorMessage = json.getString("msg");
				return false;
			} else if (status.equalsIgnoreCase("1") && json.has("data")) {
				MainActivity.preferences.putString("SHARE_SUGGESTTIME",
						json.getString("suggesttime"));

				AppUtil.feedbackReplyCount = 0;

				if (!json.getJSONArray("data").equals("[]")) {
					JSONArray items = json.getJSONArray("data");

					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);

						Promotion message = new Promotion();
						message.setId(item.getString("id"));
						message.setContent(item.getString("content"));
						message.setStatus(item.getString("status"));
						message.setCreateTime(item.getString("create-time"));

						suggestions.add(message);

						// a non-empty reply is listed as its own entry
						if (item.getString("reply") == null
								|| item.getString("reply").length() <= 0)
							continue;

						Promotion reply = new Promotion();
						reply.setReplyTime(item.getString("reply-time"));
						reply.setReply(item.getString("reply"));
						reply.setId(item.getString("id"));
						reply.setStatus(item.getString("status"));

						suggestions.add(reply);
					}
				}
			}

			// Status "1" without data also returns true, with an empty list.
			return true;
		} catch (JSONException e) {
			// errorMessage is not set here; entries parsed before the failure remain in the list.
			e.printStackTrace();
		}

		return false;
	}
}
