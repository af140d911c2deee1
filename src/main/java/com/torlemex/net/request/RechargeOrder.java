/*
 * Creates a recharge order for an amount and a payment type, then reads the order code, payment
 * URLs and Alipay plugin fields from the reply. orderCode and alipayParams are static, so the
 * latest successful reply replaces them for every reader, while the other results belong to the
 * instance. On status "0" the errcode decides the result: the invalid-session code clears the
 * session and sets sessionExpired but still returns true, and any other code returns false.
 */
package com.torlemex.net.request;

import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeOrder extends NetworkRequest {
	/**
	 * Static, rebuilt by each successful parse and read without an instance.
	 */
	public static String alipayParams;
	public static String orderCode;
	public String amount;
	public String payUrl = null;
	public String payInfo = null;
	public String unionPayCode = null;
	public String alipayWapUrl;

	/**
	 * amount is sent as sum and is also kept on the instance.
	 */
	public RechargeOrder(String amount, String paytype) {
		this.logTag = "A3_3_26_Recharge_Order";

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("sid", AppConfig.sessionId);
		parameters.put("source", sourceCode);
		parameters.put("pver", protocolVersion);
		parameters.put("sum", amount);
		parameters.put("group", groupId);
		parameters.put("paytype", paytype);
		this.amount = amount;
		this.requestUrl = buildUrl(parameters, apiHost + "/recharge/create-recharge-order");
	}

	@Override
	public final boolean parseResponse(String response) {
		log("json->" + response);
		try {
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(json.getString("errcode"));
				errorMessage = json.getString("msg");
				log("parse Error" + errorMessage);
				// invalid session: drop the stored sid
				if (errcode == 504524) {
					AppConfig.sessionId = "";
					sessionExpired = true;
				} else {
					return false;
				}
			} else if (status.equalsIgnoreCase("1")) {
				// A status "1" reply must carry code, payUrl, unionPayCode, alipayPlugin and
				// alipayWapUrl; a missing key throws, and the fields already read keep their new
				// values.
				orderCode = json.getString("code");
				payUrl=json.getString("payUrl");
				unionPayCode=json.getString("unionPayCode");
				String alipayPlugin=json.getString("alipayPlugin");
				alipayWapUrl=json.getString("alipayWapUrl");
				// alipayPlugin is a JSON object inside a string, so it is parsed again here.
				json=new JSONObject(alipayPlugin);

				// order string for the Alipay plugin
				   alipayParams="partner=\""+json.getString("partner")+"\"";
				   alipayParams+="&";
				   alipayParams+="seller=\""+json.getString("seller")+"\"";
				   alipayParams+="&";
				   alipayParams+="out_trade_no=\""+json.getString("out_trade_no")+"\"";
				   alipayParams+="&";
				   alipayParams+="subject=\""+json.getString("subject")+"\"";
				   alipayParams+="&";
				   alipayParams+="body=\""+json.getString("body")+"\"";
				   alipayParams+="&";
				   alipayParams+="total_fee=\""+json.getString("total_fee")+"\"";
				   alipayParams+="&";
				   alipayParams+="notify_url=\""+json.getString("notify_url")+"\"";
				   alipayParams+="&sign=\""+json.getString("sign")+"\"";
				   alipayParams+="&sign_type=\""+"RSA\"";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after a status "1" reply, after the invalid-session case, for any other status
		// value, and after a caught JSONException.
		return true;
	}
}
