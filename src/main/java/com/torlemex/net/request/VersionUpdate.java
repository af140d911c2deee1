/*
 * Checks whether a newer app version exists and publishes the answer through static flags in
 * AppUtil and update details in AppConfig. The constructor clears both flags first, so they
 * reflect only the latest check. Inside data, status "0" marks a forced update. Any other status
 * marks an optional update only when upgrade is not "0".
 */
package com.torlemex.net.request;

import com.torlemex.util.AppUtil;
import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionUpdate extends NetworkRequest {
	/**
	 * Set only for a server-side failure; errorMessage is set only when parsing fails.
	 */
	public String failureMessage;
	public boolean serverFailed = false;

	public VersionUpdate(String ver) {
		this.logTag = "A3_3_1_UpDate";
		AppUtil.isUpdateAvailable = false;
		AppUtil.isForcedUpdate = false;
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("ver", ver);
		parameters.put("pver", protocolVersion);
		parameters.put("source", sourceCode);
		parameters.put("group", groupId);
		this.requestUrl = buildUrl(parameters, apiHost + "/version/update");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			log("json->" + response);
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equalsIgnoreCase("0")) {
				// A server failure is reported through serverFailed and failureMessage, and
				// parseResponse still returns true.
				serverFailed = true;
				this.failureMessage = json.getString("msg");
				log("parse Error" + failureMessage);
			} else if (status.equalsIgnoreCase("1")) {
				// Empty data text skips the check and leaves both flags false; a missing data key
				// throws and makes the result false.
				if (json.get("data").toString().length() > 0) {
					json = new JSONObject(json.get("data").toString());
					String updateStatus=json.getString("status");
					if(updateStatus.equalsIgnoreCase("0")){
						// Each detail is copied only when present, so an absent key leaves
						// whatever AppConfig held before.
						if(json.has("version")){
							AppConfig.newVersion = json.getString("version");
						}
						if(json.has("desc")){
							AppConfig.updateDesc = json.getString("desc");
						}
						if(json.has("url")){
							AppConfig.updateUrl = json.getString("url");
						}
						if(json.has("size")){
							AppConfig.updateSize = json.getString("size");
						}
						AppUtil.isForcedUpdate = true;
					}else{
						// upgrade is read without a has check, so a non-forced reply that lacks it
						// fails the whole parse.
						if(!json.getString("upgrade").equalsIgnoreCase("0")){
							if(json.has("version")){
								AppConfig.newVersion = json.getString("version");
							}
							if(json.has("desc")){
								AppConfig.updateDesc = json.getString("desc");
							}
							if(json.has("url")){
								AppConfig.updateUrl = json.getString("url");
							}
							if(json.has("size")){
								AppConfig.updateSize = json.getString("size");
							}
							log(AppConfig.updateDesc);
							AppUtil.isUpdateAvailable = true;
						}
					}
				}
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
