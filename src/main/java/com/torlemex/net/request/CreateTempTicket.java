/*
 * Creates a pending order for the chosen seats and payment type, then keeps the reply's payment
 * details: payUrl, unionPayCode and alipayWapUrl on the instance, the order code in
 * SelectSeatActivity.orderNo, and a quoted key=value string joined with & in the static orderInfo.
 * Instance fields start null and are filled only when a status "1" reply parses.
 */
package com.torlemex.net.request;

import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 创建临时订单 */
public final class CreateTempTicket extends NetworkRequest {
	/**
	 * Static, so it holds the string from the latest successful parse across instances and keeps
	 * an earlier order's value if a later parse fails first.
	 */
	public static String orderInfo;
	public String tempCode, payUrl, unionPayCode;
	public  String alipayWapUrl;
	public CreateTempTicket(String hallId, String seatCode, String seatDesc, String ticketKey,
			String ticketCount, String sumPrice,String phone, String payType) {
		logTag = "A3_3_18_CreateTempTicket";
		payUrl = null;
		tempCode = null;
		unionPayCode = null;
		
		HashMap params = new HashMap();
		params.put("hall", hallId);          // 影厅ID
		params.put("seat", seatCode);            // 所选座位ID
		params.put("seatdesc", seatDesc);    // 座位描述
		params.put("source", sourceCode);
		params.put("sid", AppConfig.sessionId);
		params.put("key", ticketKey);
		params.put("num", ticketCount);      // 票排数量
		params.put("money", sumPrice);       // 小计金额
		params.put("pver", protocolVersion); // 协议版本
		params.put("phone", phone);
		// Same parameters as BuyTicket plus paytype.
		params.put("paytype", payType);          // 支付方式
		params.put("group", groupId);        // 所属集团

		requestUrl = NetworkRequest.buildUrl(params, apiHost + "/ticket/create-temp-ticket");
	}
	@Override
	public final boolean parseResponse(String json) {
		try {
			log("json->" + json);
			JSONObject jsonObject = new JSONObject(json);
			String statusCode = jsonObject.getString("status");
			if (statusCode.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(jsonObject.getString("errcode"));
				errorMessage = jsonObject.getString("msg");
				log("parse Error" + errorMessage);
				// As in BuyTicket, errcode 504524 clears the session and returns true; any other
				// errcode returns false.
				if (errcode == 504524) {
					AppConfig.sessionId = "";
					NetworkRequest.sessionExpired = true;
				} else {
					return false;
				}
			} else if (statusCode.equalsIgnoreCase("1")) {
				payUrl = jsonObject.getString("payUrl");
				// orderNo is written before the later keys are read, so a reply missing
				// alipayPlugin still changes it while the method returns false.
				SelectSeatActivity.orderNo = jsonObject.getString("code");
				unionPayCode = jsonObject.getString("unionPayCode");
				String alipayPlugin = jsonObject.getString("alipayPlugin");
				alipayWapUrl=jsonObject.getString("alipayWapUrl");
				// alipayPlugin holds JSON as a string and is parsed again here.
				JSONObject alipayPluginJson = new JSONObject(alipayPlugin);
				
				// Fields are joined in fixed order partner, seller, out_trade_no, subject, body,
				// total_fee, notify_url, sign, then a fixed sign_type of RSA, each value in double
				// quotes; for partner p and seller s the string begins partner="p"&seller="s".
				orderInfo="partner="+"\""+alipayPluginJson.getString("partner")+"\"";
				orderInfo+="&";
				orderInfo+="seller="+"\""+alipayPluginJson.getString("seller")+"\"";
				orderInfo+="&";
				orderInfo+="out_trade_no="+"\""+alipayPluginJson.getString("out_trade_no")+"\"";
				orderInfo+="&";
				orderInfo+="subject="+"\""+alipayPluginJson.getString("subject")+"\"";
				orderInfo+="&";
				orderInfo+="body="+"\""+alipayPluginJson.getString("body")+"\"";
				orderInfo+="&";
				orderInfo+="total_fee="+"\""+alipayPluginJson.getString("total_fee")+"\"";
				orderInfo+="&";
				orderInfo+="notify_url="+"\""+alipayPluginJson.getString("notify_url")+"\"";
				orderInfo+="&sign=\"" + alipayPluginJson.getString("sign") +"\"" 
						+ "&sign_type=\"" +"RSA\"";
				log("strOrderInfo:" + orderInfo);
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
            e.printStackTrace();
            return false;
		}
		return true;
	}
}
