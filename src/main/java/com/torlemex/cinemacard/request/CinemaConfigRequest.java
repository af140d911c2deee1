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

    public static ArrayList dates = new ArrayList();

    // 生成url
    public CinemaConfigRequest(String cinemaId) {
        this.logTag = "C3_4_3_CinemaConfig";
        //get data
        HashMap parameters = new HashMap();
        parameters.put("cinemaId", cinemaId);
        parameters.put("source", sourceCode);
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
                    JSONObject jsonObject2 = new JSONObject(jsonObject.get("data").toString());
                    BookingState.accountEnable = jsonObject2.getString("canwebbuy");
                    BookingState.showDays = jsonObject2.getString("showdays");
                    BookingState.payFlag = jsonObject2.getString("canbooking");
                    //无预约功能
                    if(ThemeConfig.tabIndex == 1) {
                        BookingState.payFlag = "0";
                    }
                    BookingState.bookingEnabled = jsonObject2.getString("allcanbooking");
                    BookingState.nameRequired = jsonObject2.getString("mustname");
                    BookingState.phoneRequired = jsonObject2.getString("musttel");
                    BookingState.bookLockTime = jsonObject2.getString("nobookingmin");
                    BookingState.perCanBooking = jsonObject2.getString("percanbooking");
                    BookingState.seatFlag = jsonObject2.getString("canbuy");
                    BookingState.buyLockTime = jsonObject2.getString("nobuymin");
                    BookingState.maxTicketCount = jsonObject2.getString("percanbuy");
                    //针对锁座影城处理
                    if(AppUtil.isSeatLocked){
                        BookingState.maxTicketCount = "15";//单次售票数量
                    }
                    if (ParseUtils.isNotEmpty(BookingState.maxTicketCount)) {
                        CinemaCard_SelectSeatActivity.selectSeatMax = Integer.parseInt(BookingState.maxTicketCount);
                    }

                    BookingState.serviceCharge = jsonObject2.getLong("handlfee");
                    BookingState.serviceChargeExtra = jsonObject2.getLong("leyingHandFee");
                    BookingState.rechargeEnabled = jsonObject2.getString("recharge");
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
