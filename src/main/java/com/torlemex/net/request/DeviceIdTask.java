/*
 * Requests a client id for the push user and channel from AppUtil, sending a blank token. On
 * status "1" it stores the returned clientid through MainActivity.preferences under
 * SHARE_DEVICEID. Status "0" only records msg and still returns true; only unreadable JSON returns
 * false.
 */
package com.torlemex.net.request;

import com.torlemex.MainActivity;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceIdTask extends NetworkRequest {
	public DeviceIdTask() {
		logTag = "A3_3_36_GetDeviceId";

		HashMap param = new HashMap();
		param.put("userid", AppUtil.pushUserId);
		param.put("channelid", AppUtil.channelId);

		param.put("pver", protocolVersion);
		param.put("source", sourceCode);
		param.put("group", groupId);
		param.put("token", "");

		requestUrl = buildUrl(param, apiHost + "/base/get-device-id");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("json->" + response);

			JSONObject json = new JSONObject(response);

			String status = json.getString("status");

			if (status.equalsIgnoreCase("0")) {
				errorMessage = json.getString("msg");

				log("parse Error" + errorMessage);
			} else if (status.equalsIgnoreCase("1")) {
				MainActivity.preferences.putString("SHARE_DEVICEID",
						json.getString("clientid"));
			}

			return true;
		} catch (JSONException e) {
			errorMessage = "解析错误";
			e.printStackTrace();
		}

		return false;
	}
}
