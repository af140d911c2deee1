package com.torlemex.net.request;

import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

/**
 * Sends payment for a recharge order; the reply body is never read, and parseResponse always
 * returns true.
 */
public final class RechargePayment extends NetworkRequest {
	public RechargePayment(String orderCode, String desc) {
		this.requestName = "A3_3_27_Recharge";

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("sid", AppConfig.lastKeyword);
		parameters.put("source", source);
		parameters.put("pver", bundleId);
		parameters.put("orderid", orderCode);
		parameters.put("sum", desc);
		parameters.put("group", channel);
		this.requestUrl = buildRequestUrl(parameters, String.valueOf(baseUrl) + "/recharge/pay");
		log(this.requestName + ":" + this.requestUrl);
	}

	@Override
	public final boolean parseResponse(String str) {
		return true;
	}
}
