/*
 * Builds the GET url that asks the server to pay a recharge order by id, adding the usual source,
 * session, protocol and group parameters. parseResponse accepts any body and always reports
 * success, so callers get no data from the reply.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

public final class CardRechargePayRequest extends NetworkRequest {

    // 生成url
    public CardRechargePayRequest(String orderId ) {
        this.logTag = "C3_4_21_CinemaCardRechargePay";
        //get data
        HashMap parameters = new HashMap();
        parameters.put("id", orderId);
        parameters.put("source", sourceCode);
        parameters.put("sid", AppState.sessionId);
        parameters.put("pver", protocolVersion);
        parameters.put("group", groupId);
        this.requestUrl = buildUrl(parameters, cineApiHost + "/recharge/cine-pay");
        log(logTag+":"+this.requestUrl);
    }
    // 解析数据
    @Override
    public boolean parseResponse(String response) {
        return true;
    }
}
