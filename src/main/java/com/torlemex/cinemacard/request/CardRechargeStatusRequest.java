/*
 * Builds a query for one recharge order's status and reads the result into the public status
 * field. Replies with status "0" set errorMessage and return false. Errcode 504524 also sets
 * sessionExpired, but unlike the order request the method still returns false. A successful reply
 * without data returns true and leaves status at "-1".
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardRechargeStatusRequest extends NetworkRequest {

    /**
     * Starts at "-1", so callers can tell that no status was read from the reply.
     */
    public String status = "-1";
    // 生成url
    public CardRechargeStatusRequest(String orderId ) {
        this.logTag = "C3_4_19_CinemaCardRechargeStatus";
        HashMap parameters = new HashMap();
        parameters.put("orderId", orderId);
        parameters.put("source", sourceCode);
        parameters.put("sid", AppState.sessionId);
        parameters.put("pver", protocolVersion);
        parameters.put("group", groupId);
        this.requestUrl = buildUrl(parameters, cineApiHost + "/recharge/cine-recharge-status");
    }

    // 解析数据
    @Override
    public boolean parseResponse(String response) {
        boolean result = true;
        try {
            log("parse json->" + response);
            JSONObject jsonObject = new JSONObject(response);
            String checkCode = jsonObject.getString("status");
            if (checkCode.equalsIgnoreCase("0")) {
                this.errorMessage = jsonObject.getString("msg");
                int errCode = Integer.valueOf(jsonObject.getString("errcode")).intValue();
                if (errCode == 504524) {
                    this.sessionExpired = true;
                }
                result = false;
                log("parse Error" + this.errorMessage);
            } else {
                if (jsonObject.has("data")) {

                    // Passing data through toString lets it arrive either as a nested object or as
                    // a string that holds JSON.
                    JSONObject jsonData = new JSONObject(jsonObject.get("data").toString());
                    this.status = jsonData.getString("status");
                    result = true;
                    log("status=" + this.status);
                    return result;
                }
            }
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }
}
