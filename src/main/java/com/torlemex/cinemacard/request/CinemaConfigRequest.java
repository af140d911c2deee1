/*
 * Fetches a cinema's sale and booking configuration and copies it into static BookingState fields
 * for other screens to read. It also sets the seat-selection limit on
 * CinemaCard_SelectSeatActivity. The brand setting and the debug-login flag override two server
 * values after they are read. The static dates list is declared here but filled by
 * MoviePlayListRequest.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.CinemaCard_SelectSeatActivity;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.config.ParseUtils;
import com.torlemex.config.ThemeConfig;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CinemaConfigRequest extends NetworkRequest {

    /**
     * Holds day label pairs. MoviePlayListRequest clears and refills it, keeping it index-aligned
     * with MovieListRequest.showList.
     */
    public static ArrayList dates = new ArrayList();

    // 生成url
    public CinemaConfigRequest(String cinemaId) {
        this.logTag = "C3_4_3_CinemaConfig";
        //get data
        HashMap parameters = new HashMap();
        parameters.put("cinemaId", cinemaId);
        parameters.put("source", sourceCode);
        // Unlike the other requests, this one sends ver in addition to pver.
        parameters.put("ver", version);
        parameters.put("pver", protocolVersion);
        parameters.put("group", groupId);
        this.requestUrl = buildUrl(parameters, cineApiHost+"/cinema/cine-config");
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
                    JSONObject data = new JSONObject(jsonObject.get("data").toString());
                    BookingState.accountEnable = data.getString("canwebbuy");
                    BookingState.showDays = data.getString("showdays");
                    BookingState.canBooking = data.getString("canbooking");
                    //无预约功能
                    if(ThemeConfig.brandId == 1) {
                        BookingState.canBooking = "0";
                    }
                    BookingState.bookingEnabled = data.getString("allcanbooking");
                    BookingState.nameRequired = data.getString("mustname");
                    BookingState.phoneRequired = data.getString("musttel");
                    BookingState.bookLockTime = data.getString("nobookingmin");
                    BookingState.perCanBooking = data.getString("percanbooking");
                    BookingState.canBuy = data.getString("canbuy");
                    BookingState.buyLockTime = data.getString("nobuymin");
                    BookingState.maxTicketCount = data.getString("percanbuy");
                    //针对锁座影城处理
                    if(AppUtil.isDebugLogin){
                        BookingState.maxTicketCount = "15";//单次售票数量
                    }
                    // An empty value leaves selectSeatMax at whatever an earlier reply or the
                    // default set. A non-empty value must be an integer string.
                    if (ParseUtils.isNotEmpty(BookingState.maxTicketCount)) {
                        CinemaCard_SelectSeatActivity.selectSeatMax = Integer.parseInt(BookingState.maxTicketCount);
                    }

                    // If either fee is missing or not numeric, a JSONException makes the method
                    // return false, but the BookingState fields written above keep their new
                    // values.
                    BookingState.serviceCharge = data.getLong("handlfee");
                    BookingState.serviceChargeExtra = data.getLong("leyingHandFee");
                    BookingState.rechargeEnabled = data.getString("recharge");
                }
                // Also returns true when the reply has no data, leaving BookingState untouched.
                result = true;
            }
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }
}
