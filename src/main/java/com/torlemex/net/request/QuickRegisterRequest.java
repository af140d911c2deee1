/*
 * Registers an account from the quick-purchase flow using the mobile number, verification code and
 * password. The request is tied to the current order and to its signature from
 * CreateQuickTicketRequest. The password is sent as an MD5 digest in the POST body. On status 1,
 * only the returned sessionId is stored in AppConfig; no profile fields are loaded.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.Md5Digest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 注册
 */
public final class QuickRegisterRequest extends NetworkRequest {

	public QuickRegisterRequest(String orderNo, String password, String mobile, String validCode) {
		logTag = "A3_3_3_Registered";
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("order", orderNo);
		parms.put("ordersig", CreateQuickTicketRequest.orderSig);
		httpMethod = "POST";
		postBody = "password=" + new Md5Digest(password).digestText();
		parms.put("mobile", mobile);
		parms.put("code", validCode);
		parms.put("source", sourceCode);
		parms.put("ver", version);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/user/quick-reg");
	}

	@Override
	public final boolean parseResponse(String result) {
		boolean success = true;
		try {
			log("json->" + result);
			JSONObject allobject = new JSONObject(result);
			String status = allobject.getString("status");
			if (status.equalsIgnoreCase("0")) { // 失败
				errorMessage = allobject.getString("msg");
				success = false;
			} else if (status.equalsIgnoreCase("1")) { // 成功
				// sessionId is read from the top level of the reply, not from a data object as in
				// the login requests.
				AppConfig.sessionId = allobject.getString("sessionId");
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
