/*
 * Loads a city's cinemas into one of two shared static lists, chosen by the global flag. In global
 * mode, each cinema goes into com.torlemex.net.request.CinemaListRequest.cinemas, and its area
 * goes into groupNames at the same index. Otherwise, the whole list becomes one group in
 * CinemaListTask.cinemaGroups, and each cinema is also added to NaviMapView.allCinemas. The
 * constructor empties these lists when the request is built, not when the reply arrives.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.amap.NaviMapView;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.CardDiscount;
import com.torlemex.net.request.CinemaListTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CinemaListRequest extends NetworkRequest {

    /**
     * Decides both which lists the constructor clears and which lists parseResponse fills.
     */
    private boolean global = false;
    /**
     * Created only in non-global mode, once per parse, and added whole to
     * CinemaListTask.cinemaGroups.
     */
    private ArrayList cinemas;

    // 生成url
    public CinemaListRequest(boolean global, String cityId) {
        this.logTag = "C3_4_1_CinemaList";
        this.global = global;
        HashMap parameters = new HashMap();
        parameters.put("cityId", cityId);
        parameters.put("source", sourceCode);
        parameters.put("pver", protocolVersion);
        parameters.put("group", groupId);
        // Cleared in both modes but refilled only in non-global mode, so a global load leaves the
        // map list empty.
        NaviMapView.allCinemas.clear();
        this.requestUrl = buildUrl(parameters, cineApiHost + "/cinema/cine-list");

        if (global) {
            com.torlemex.net.request.CinemaListRequest.cinemas.clear();
        } else {
            CinemaListTask.cinemaGroups.clear();
        }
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
                result = false;
                log("parse Error1" + this.errorMessage);
            } else if (status.equalsIgnoreCase("1") && jsonObject.has("data") && jsonObject.getString("data").equals("[]")) {
                this.errorMessage = "很抱歉，当前城市暂时没有影院开通会员卡购票，敬请期待！";
                result = false;
                log("parse Error2" + this.errorMessage);
            } else {
                if (jsonObject.has("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (global) {
                        // Sized to the reply, so groupNames[i] is the area of the i-th cinema
                        // added to the global cinemas list. For example, three cinemas give
                        // indices 0 to 2 in both.
                        com.torlemex.net.request.CinemaListRequest.groupNames = new String[jsonArray.length()];
                    }

                    if (!global) {
                        cinemas = new ArrayList();
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject cinemaObject = jsonArray.getJSONObject(i);

                        CardDiscount cinema = new CardDiscount();
                        cinema.setId(cinemaObject.getString("id"));
                        cinema.setName(cinemaObject.getString("name"));
                        cinema.setPhone(cinemaObject.getString("phone"));
                        cinema.setAddress(cinemaObject.getString("address"));
                        cinema.setLng(cinemaObject.getString("lng"));
                        cinema.setLat(cinemaObject.getString("lat"));
                        cinema.setLeyingId(cinemaObject.getString("leyingId"));
                        cinema.setArea(cinemaObject.getString("area"));

                        // Every JSON field above is required; a missing one stops the loop with
                        // JSONException, and cinemas already added stay in the lists.
                        if (global) {
                            com.torlemex.net.request.CinemaListRequest.
                                    groupNames[i] = cinemaObject.getString("area");
                            com.torlemex.net.request.CinemaListRequest.cinemas.add(cinema);
                        } else {
                            cinemas.add(cinema);
                            NaviMapView.allCinemas.add(cinema);
                        }
                    }
                    if (!global) {
                        // The constructor clears cinemaGroups, so after a single parse it holds
                        // exactly this one group.
                        CinemaListTask.cinemaGroups.add(cinemas);
                    }
                }
                // Also returns true when data is absent, with nothing added.
                result = true;
            }
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

}
