/*
 * Logs the member card out and clears the card fields in AppState. A status "0" reply with errcode
 * 504524 is treated as an ended session: the fields are cleared, sessionExpired is set, and the
 * method returns true. Other errcodes return the server message and false. A successful reply
 * clears the fields only when data.status is "1".
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CinemaLogoutRequest extends NetworkRequest {

    // 生成url
    public CinemaLogoutRequest() {
        this.logTag = "C3_4_5_CinemaLogout";

        //get data
        HashMap parameters = new HashMap();
        parameters.put("sid", AppState.sessionId);
        parameters.put("source", sourceCode);
        parameters.put("pver", protocolVersion);
        parameters.put("group", groupId);
        this.requestUrl = buildUrl(parameters, cineApiHost + "/user/cine-logout");
    }

    // 解析数据
    @Override
    public boolean parseResponse(String response) {
        boolean result = true;
        try {
            log("json->" + response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            // errcode is read before status is checked, so it must be present even on a successful
            // reply. Without it, JSONException makes the result false.
            String errCode = jsonObject.getString("errcode");
            if (status.equalsIgnoreCase("0")) {
                int code = Integer.valueOf(errCode).intValue();
                if (code == 504524) {
                    this.sessionExpired = true;

                    // Unlike the success branch, this one leaves AppState.rechargeEnabled as it
                    // was.
                    AppState.auth = "";
                    AppState.sessionId = "";
                    AppState.cardNumber = "";
                    AppState.userName = "";
                    AppState.balance = "";
                    AppState.totalJifen = "";
                    AppState.availableJifen = "";

                    AppState.period = "";
                    AppState.discount = "";
                    AppState.level = "";

                    AppState.minAddMoney = "";
                    AppState.purchaseDiscountNum = "";
                    return result;
                }
                // 会员卡注销失败
                this.errorMessage = jsonObject.getString("msg");
                result = false;

            } else {
                if (jsonObject.has("data")) {
                    // Set before data.status is checked, so the success message appears even when
                    // the fields are not cleared.
                    this.errorMessage = "会员卡注销成功";
                    JSONObject data = new JSONObject(jsonObject.get("data").toString());
                    String logoutStatus = data.getString("status");

                    if (logoutStatus.equals("1")) {

                        AppState.auth = "";
                        AppState.sessionId = "";
                        AppState.cardNumber = "";
                        AppState.userName = "";
                        AppState.balance = "";
                        AppState.totalJifen = "";
                        AppState.availableJifen = "";

                        AppState.period = "";
                        AppState.discount = "";
                        AppState.level = "";

                        AppState.minAddMoney = "";
                        AppState.purchaseDiscountNum = "";
                        AppState.rechargeEnabled = "";
                    }
                }
            }

            // The success branch always returns true, whatever data.status holds.
            return result;
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

}
