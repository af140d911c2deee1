/*
 * Logs a member card in at a cinema and copies the card profile into the shared static AppState.
 * The constructor puts the cinema and card ids in the query and sends the password URL-encoded in
 * a POST body. parseResponse sets AppState.auth from every successful reply that has data. It
 * fills the session id and card fields only when auth is "1", so a rejected login leaves the
 * previous card values in place.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.info.NetworkRequest;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CinemaAuthRequest extends NetworkRequest {

    // 生成url
    public CinemaAuthRequest(String cinemaId, String cardId, String psw) {
        this.logTag = "C3_4_4_CinemaAuth";

        HashMap parameters = new HashMap();
        parameters.put("cinemaId", cinemaId);
        parameters.put("cardId", cardId);

        this.httpMethod = "POST";
        // The password goes in the POST body rather than the query string. The single-argument
        // URLEncoder.encode uses the platform default charset.
        this.postBody = "psw=" + URLEncoder.encode(psw);
        parameters.put("source", sourceCode);
        parameters.put("pver", protocolVersion);
        parameters.put("group", groupId);
        // Stored when the request is built, before any reply, so the value stays even if the login
        // is rejected.
        AppState.password = psw;

        this.requestUrl = buildUrl(parameters, cineApiHost + "/user/cine-auth");
    }

    // 解析数据
    @Override
    public boolean parseResponse(String response) {
        boolean result = true;
        try {
            log("json->" + response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("0")) {
                this.errorMessage = jsonObject.getString("msg");
                log("parse Error" + this.errorMessage);
                result = false;
            } else {
                // A successful reply without data returns true and leaves AppState unchanged.
                if (jsonObject.has("data")) {
                    JSONObject data = new JSONObject(jsonObject.get("data").toString());
                    AppState.auth = data.getString("auth");
                    if (AppState.auth.equals("1")) {
                        AppState.sessionId = data.getString("SID");
                        AppState.rechargeEnabled = data.getString("recharge");
                        JSONObject cardInfo = new JSONObject(data.get("cardInfo")
                                .toString());

                        AppState.cardNumber = cardInfo.getString("cardNumber");
                        AppState.userName = cardInfo.getString("userName");
                        AppState.balance = cardInfo.getString("balance");
                        AppState.totalJifen = cardInfo.getString("totalJifen");
                        AppState.availableJifen = cardInfo.getString("availableJifen");

                        AppState.period = cardInfo.getString("period");
                        if (AppState.period != null && AppState.period.length() > 0) {
                            // Keeps the first ten characters, which is the length of the sample
                            // pattern, and drops anything after them. Any non-empty value must be
                            // at least ten characters long.
                            AppState.period = AppState.period.substring(0, "1999-10-10".length());
                        }

                        AppState.discount = cardInfo.getString("discount");
                        AppState.level = cardInfo.getString("level");

                        AppState.minAddMoney = cardInfo.getString("minAddMoney");
                        AppState.purchaseDiscountNum = cardInfo
                                .getString("purchaseDiscountNum");

                    }
                }
                // Returns true even when auth is not "1", so callers must check AppState.auth to
                // know whether the login succeeded.
                result = true;
            }
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }
}
