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
        this.postBody = "psw=" + URLEncoder.encode(psw);
        parameters.put("source", sourceCode);
        parameters.put("pver", protocolVersion);
        parameters.put("group", groupId);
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
                if (jsonObject.has("data")) {
                    JSONObject jsonObject2 = new JSONObject(jsonObject.get("data").toString());
                    AppState.auth = jsonObject2.getString("auth");
                    if (AppState.auth.equals("1")) {
                        AppState.sessionId = jsonObject2.getString("SID");
                        AppState.rechargeEnabled = jsonObject2.getString("recharge");
                        JSONObject jsonObject3 = new JSONObject(jsonObject2.get("cardInfo")
                                .toString());

                        AppState.cardNumber = jsonObject3.getString("cardNumber");
                        AppState.userName = jsonObject3.getString("userName");
                        AppState.balance = jsonObject3.getString("balance");
                        AppState.totalJifen = jsonObject3.getString("totalJifen");
                        AppState.availableJifen = jsonObject3.getString("availableJifen");

                        AppState.period = jsonObject3.getString("period");
                        if (AppState.period != null && AppState.period.length() > 0) {
                            AppState.period = AppState.period.substring(0, "1999-10-10".length());
                        }

                        AppState.discount = jsonObject3.getString("discount");
                        AppState.level = jsonObject3.getString("level");

                        AppState.minAddMoney = jsonObject3.getString("minAddMoney");
                        AppState.purchaseDiscountNum = jsonObject3
                                .getString("purchaseDiscountNum");

                    }
                }
                result = true;
            }
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }
}
