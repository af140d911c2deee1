package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App start check (step 0 of Tab1 when the push id is in use): the update check of VersionUpdate
 * with the same results (AppUtil.isForcedUpdate = forced update, isUpdateAvailable = update available,
 * AppConfig.newVersion/updateDesc/updateUrl/updateSize = version/desc/url/size), plus the count of
 * feedback replies newer than suggesttime in AppUtil.feedbackReplyCount.
 */
public final class AppInitRequest extends NetworkRequest {

	public AppInitRequest(String ver, String clientId, String suggestTime) {
		logTag = "A3_3_0_AppInit";
		AppUtil.isUpdateAvailable = false;
		AppUtil.isForcedUpdate = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ver", ver);
		params.put("clientid", clientId);
		params.put("suggesttime", suggestTime);
		params.put("source", sourceCode);
		params.put("pver", protocolVersion);
		params.put("group", groupId);
		requestUrl = buildUrl(params, apiHost + "/app/init");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("json->" + response);
			JSONObject json = new JSONObject(response);
			if (!json.getString("status").equals("1")) {
				errorMessage = json.getString("msg");
				return false;
			}
			JSONObject data = json.getJSONObject("data");
			boolean forced = data.getString("status").equals("0");
			if (forced || !data.optString("upgrade", "0").equals("0")) {
				AppConfig.newVersion = data.optString("version", AppConfig.newVersion);
				AppConfig.updateDesc = data.optString("desc", AppConfig.updateDesc);
				AppConfig.updateUrl = data.optString("url", AppConfig.updateUrl);
				AppConfig.updateSize = data.optString("size", AppConfig.updateSize);
				AppUtil.isForcedUpdate = forced;
				AppUtil.isUpdateAvailable = !forced;
			}
			AppUtil.feedbackReplyCount = data.optInt("replycount", 0);
			return true;
		} catch (JSONException e) {
			errorMessage = "解析错误";
			return false;
		}
	}
}
