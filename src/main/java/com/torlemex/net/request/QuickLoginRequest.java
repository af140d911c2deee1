/*
 * Signs in during a quick purchase and ties the login to the created order through its number and
 * CreateQuickTicketRequest.orderSig. The password is sent as an MD5 digest in the POST body; the
 * other values go on the URL. Parsing follows LoginRequest: profile fields go into AppConfig and
 * AppUtil.isSignedIn becomes true. Unlike LoginRequest, it makes no update check and sets no
 * errorMessage on success.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;
import com.torlemex.util.Md5Digest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 快速登录
 */
public final class QuickLoginRequest extends NetworkRequest {

	public QuickLoginRequest(String orderNo, String phoneNum, String password) {
		logTag = "A3_5_6_QuickLogin";
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("order", orderNo);
		parms.put("ordersig", CreateQuickTicketRequest.orderSig);
		httpMethod = "POST";
		postBody = "password=" + new Md5Digest(password).digestText();
		parms.put("mobile", phoneNum);
		parms.put("source", sourceCode);
		parms.put("ver", version);
		parms.put("width", AppUtil.screenWidth + "");
		parms.put("height", AppUtil.screenHeight + "");
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/user/quick-login");		
	}

	
	@Override
	public final boolean parseResponse(String result) {
		boolean success = true;
		try {
			log("json->" + result);
			JSONObject allobject = new JSONObject(result);
			String status = allobject.getString("status");
			// errcode must be present in every reply, or parsing fails before status is examined.
			String errcode = allobject.getString("errcode");
			if (status.equalsIgnoreCase("0")) { // 失败
				errorMessage = allobject.getString("msg");
				// As in LoginRequest, this errcode returns true and only marks the user as signed
				// out.
				if (errcode.equals("504550")) {
					AppUtil.isSignedIn = false;
				} else {
					log("parse Error" + errorMessage);
					success = false;
				}
			} else if (status.equalsIgnoreCase("1")) { // 成功
				log("parseJSONObject");
				// Parsing the string form of data accepts both an embedded object and a
				// JSON-encoded string.
				JSONObject dataObject = new JSONObject(allobject.get("data").toString());
				AppConfig.mobile = dataObject.getString("mobile");
				AppConfig.city = dataObject.getString("city");
				AppConfig.balance = dataObject.getString("sum");
				AppConfig.cinema = dataObject.getString("cinema");
				AppConfig.historyCount = dataObject.getString("history");
				// Optional; without it, depositCount keeps its earlier value.
				if (dataObject.has("deposit_times")) {
					AppConfig.depositCount = dataObject.getString("deposit_times");
				}
				AppConfig.email = dataObject.getString("mail");
				AppConfig.sessionId = dataObject.getString("sessionId");
				AppConfig.weiboAccount = dataObject.getString("twitter");
				AppUtil.isSignedIn = true;
				log("Login succeed");
			} 
		} catch (JSONException e) {
			errorMessage = "解析错误";
			success = false;
			e.printStackTrace();
		}
		return success;
	}
}
