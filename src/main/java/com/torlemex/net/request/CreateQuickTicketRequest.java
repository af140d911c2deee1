/*
 * Creates a quick-purchase ticket order for the locked seats and, on success, keeps the payment
 * details that later steps need. The constructor puts hall, seats, lock key, count, amount, phone
 * and pay type into requestUrl. parseResponse then reads the JSON reply. Results go partly into
 * instance fields (payUrl, unionPayCode, alipayWapUrl) and partly into statics. The order number
 * goes to SelectSeatActivity.orderNo and the signature to orderSig, which the quick-buy result,
 * quick login and quick register requests read back, so this request must succeed before those are
 * built.
 */
package com.torlemex.net.request;

import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 创建订单
 */
public final class CreateQuickTicketRequest extends NetworkRequest {
	public String payUrl = null;// 支付网址
	/**
	 * Static so that requests built later can send it as ordersig; it keeps the last successful
	 * order's value until the next success overwrites it.
	 */
	public static String orderSig; // 订单号order签名orderSig
	// 存放支付宝支付客户端支付订单详情
	public static String orderInfo;
	public String unionPayCode = null; // 银联流水号
	public String alipayWapUrl;

	public CreateQuickTicketRequest(String hallId, String seatCode, String seatText, String lockKey, String seatsSize,
			String amount, String mobile, String payType) {
		logTag = "A3_5_3_CreateQuickTempTicket";
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("hall", hallId);
		parms.put("seat", seatCode);
		parms.put("seatdesc", seatText);
		parms.put("source", sourceCode);
		parms.put("key", lockKey);
		parms.put("num", seatsSize);
		parms.put("money", amount);
		parms.put("pver", protocolVersion);
		parms.put("phone", mobile);
		parms.put("paytype", payType);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/ticket/create-quick-ticket");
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
				log("parse Error" + errorMessage);
				success = false;
			} else if (status.equalsIgnoreCase("1")) { // 成功
				payUrl = allobject.getString("payUrl");
				SelectSeatActivity.orderNo = allobject.getString("order");
				orderSig = allobject.getString("ordersig");
				unionPayCode = allobject.getString("unionPayCode");
				// alipayPlugin arrives as a string holding nested JSON, hence the second parse
				// below; a missing key anywhere here throws, and the method reports a parse error.
				String alipayPlugin = allobject.getString("alipayPlugin");
				alipayWapUrl = allobject.getString("alipayWapUrl");
				JSONObject jsonObject = new JSONObject(alipayPlugin);
				orderInfo = "partner=" + "\"" + jsonObject.getString("partner") + "\"";
				orderInfo += "&";
				orderInfo += "seller=" + "\"" + jsonObject.getString("seller") + "\"";
				orderInfo += "&";
				orderInfo += "out_trade_no=" + "\"" + jsonObject.getString("out_trade_no") + "\"";
				orderInfo += "&";
				orderInfo += "subject=" + "\"" + jsonObject.getString("subject") + "\"";
				orderInfo += "&";
				orderInfo += "body=" + "\"" + jsonObject.getString("body") + "\"";
				orderInfo += "&";
				orderInfo += "total_fee=" + "\"" + jsonObject.getString("total_fee") + "\"";
				orderInfo += "&";
				orderInfo += "notify_url=" + "\"" + jsonObject.getString("notify_url") + "\"";

				// 订单签名
				orderInfo += "&sign=" + "\"" + jsonObject.getString("sign") + "\"";

				// 签名方式
				orderInfo += "&" + "sign_type=" + "\"" + "RSA" + "\"";

				log("strOrderInfo:" + orderInfo);
			}

		} catch (JSONException e) {
			errorMessage = "解析错误";
			success = false;
			e.printStackTrace();
		}
		return success;
	}
}
