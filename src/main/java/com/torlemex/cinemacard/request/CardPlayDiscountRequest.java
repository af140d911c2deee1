/*
 * Builds the card play-discount request for one card and show, then turns the JSON reply into
 * shared static state. The constructor sets requestUrl and zeroes the seat-selection screen's
 * price list, selected tickets and per-type counts. parseResponse then copies the card fields into
 * CardData, counts the price entries of each ticketType, and appends those entries to
 * cardPriceInfos in groups: type 2 first, then 1, then 0. A status "0" reply fills errorMessage
 * and may set sessionExpired or hasError instead.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.CinemaCard_SelectSeatActivity;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.CardData;
import com.torlemex.cinemacard.model.SeatInfo;
import com.torlemex.config.ParseUtils;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardPlayDiscountRequest extends NetworkRequest {

    public CardPlayDiscountRequest(String cardNo, String showId) {
        logTag = "C3_4_7_CinemaCardPlayDiscount";
        // sid is added whatever its value, unlike in SeatStatusRequest, which adds it only when it
        // is non-empty.
        Map params = new HashMap();
        params.put("cardId", cardNo);
        params.put("showId", showId);
        params.put("source", sourceCode);
        params.put("sid", AppState.sessionId);
        params.put("pver", protocolVersion);
        params.put("group", groupId);
        requestUrl = buildUrl(params, cineApiHost + "/user/cine-card-play-discount");
        // The shared price list, ticket selection and per-type counts are reset here, before the
        // request runs, because parseResponse only adds to them. Indices 0 to 2 match ticketType
        // "0" to "2".
        CinemaCard_SelectSeatActivity.cardPriceInfos.clear();
        CinemaCard_SelectSeatActivity.selectedTicketList.clear();
        CinemaCard_SelectSeatActivity.ticketTypeCounts[0] = 0;
        CinemaCard_SelectSeatActivity.ticketTypeCounts[1] = 0;
        CinemaCard_SelectSeatActivity.ticketTypeCounts[2] = 0;
    }

    @Override
    public final boolean parseResponse(String response) {
        boolean result = false;
        try {
            log("json->" + response);
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getString("status").equalsIgnoreCase("0"))
            {
                errorMessage = jsonObject.getString("msg");
                log("parse Error" + errorMessage);
                // errcode arrives as text, and a non-numeric value throws NumberFormatException,
                // which the JSONException catch does not handle. Only 504524 and 509600 set a
                // flag; other codes leave just errorMessage.
                int errcode = Integer.valueOf(jsonObject.getString("errcode")).intValue();
                if (errcode == 504524) {
                    sessionExpired = true;
                }else if(errcode == 509600) {
                    hasError=true;
                }
            }
            else
            {
                // Without "data", nothing changes beyond the constructor's reset, yet the method
                // still returns true.
                if(jsonObject.has("data"))
                {
                    // Every key read below is required: a missing one throws JSONException midway,
                    // the CardData fields already assigned keep their new values, and the result
                    // stays false.
                    JSONObject cardObject = new JSONObject(jsonObject.get("data").toString());
                    CardData.cardNo = cardObject.getString("cardNumber");
                    CardData.username = cardObject.getString("username");
                    CardData.balance = cardObject.getString("balance");
                    CardData.totalJifen = cardObject.getString("totalJifen");
                    CardData.availableJifen = cardObject.getString("availableJifen");
                    CardData.period = cardObject.getString("period");
                    CardData.discount = cardObject.getString("discount");
                    CardData.cardLevel = cardObject.getString("cardLevel");
                    CardData.minAddMoney = cardObject.getString("minAddMoney");
                    CardData.lowestPrice = cardObject.getString("lowestPrice");
                    CardData.purchaseDiscountNum = cardObject.getString("purchaseDiscountNum");
                    CardData.baseprice = cardObject.getString("baseprice");
                    CardData.canUse = cardObject.getString("canUse");
                    CardData.canBuyNum = cardObject.getString("canBuyNum");
                    CardData.globalCanBuyNum = cardObject.getString("globalCanBuyNum");
                    CardData.overLimitForbidBuy = cardObject.getString("overLimitForbidBuy");
                    log("CinemaCardDiscount.overLimitForbidBuy:" + CardData.overLimitForbidBuy);
                    JSONArray priceInfos = cardObject.getJSONArray("priceinfo");

                    // The first pass only counts entries for ticketType "0", "1" and "2", and
                    // other values are ignored. For types "1", "0", "1" the counts become [1, 2,
                    // 0].
                    for(int type = 2; type >= 0; type--)
                    {
                        for(int i = 0; i < priceInfos.length(); i++)
                        {
                            JSONObject priceObject = priceInfos.getJSONObject(i);
                            if(priceObject.getString("ticketType").equals(String.valueOf(type)))
                            {
                                CinemaCard_SelectSeatActivity.ticketTypeCounts[type]++;
                            }
                        }

                    }
                    // With at least one type-0 entry, cardPrice is taken from
                    // BookingState.ticketPrice through ParseUtils.parseIntOrZero; otherwise it
                    // keeps its earlier value.
                    if(CinemaCard_SelectSeatActivity.ticketTypeCounts[0] != 0)
                    {
                        CinemaCard_SelectSeatActivity.cardPrice = ParseUtils.parseIntOrZero(BookingState.ticketPrice);
                    }
                    // With no type-1 entry, the server's canBuyNum is overridden with "0"; the
                    // type-2 check below does the same for globalCanBuyNum.
                    if(CinemaCard_SelectSeatActivity.ticketTypeCounts[1] == 0)
                    {
                        CardData.canBuyNum="0";
                    }
                    if(CinemaCard_SelectSeatActivity.ticketTypeCounts[2] == 0)
                    {
                        CardData.globalCanBuyNum="0";
                    }
                    // The second pass builds a SeatInfo from every entry on each of the three
                    // passes, but adds only those whose type matches the pass. The list therefore
                    // holds type 2 entries, then type 1, then type 0, each group in response
                    // order. For types "1", "0", "2" the list order is the third, first, then
                    // second entry.
                    for(int type = 2; type >= 0; type--)
                    {
                        for(int i = 0; i < priceInfos.length(); i++)
                        {
                            JSONObject priceObject = priceInfos.getJSONObject(i);
                            SeatInfo seatInfo = new SeatInfo();
                            // The price goes through double and back to text, so "30" is stored as
                            // "30.0". A non-numeric price throws NumberFormatException, which is
                            // not caught here.
                            double price = Double.parseDouble(priceObject.getString("price"));
                            seatInfo.setPrice(String.valueOf(price));
                            log(String.valueOf(seatInfo.price));
                            seatInfo.setGroupId(priceObject.getString("groupId"));
                            // Entries without "id" get the price id "8".
                            if(priceObject.has("id"))
                            {
                                seatInfo.setPriceId(priceObject.getString("id"));
                                log(seatInfo.getPriceId());
                            } else{
                                seatInfo.setPriceId("8");
                                log(seatInfo.getPriceId());
                            }
                            seatInfo.setDescription(priceObject.getString("desc"));
                            log(seatInfo.getDescription());
                            seatInfo.setTicketType(priceObject.getString("ticketType"));
                            log("ticketType:" + seatInfo.getTicketType());
                            if(seatInfo.getTicketType().equals(String.valueOf(type)))
                            {
                                log("C3_4_7_CinemaCardPlayDiscount cardPriceInfo.getTicketType().equals(j+");
                                CinemaCard_SelectSeatActivity.cardPriceInfos.add(seatInfo);
                            }
                        }

                    }

                    // Runs after the list is built: a zero globalCanBuyNum or canBuyNum, whether
                    // sent by the server or forced above, zeroes that type's count while its
                    // entries stay in cardPriceInfos.
                    if(ParseUtils.parseIntOrZero(CardData.globalCanBuyNum) == 0)
                    {
                        CinemaCard_SelectSeatActivity.ticketTypeCounts[2]=0;
                    }
                    if(ParseUtils.parseIntOrZero(CardData.canBuyNum) == 0)
                    {
                        CinemaCard_SelectSeatActivity.ticketTypeCounts[1]=0;
                    }
                }
                result = true;
            }
        }
        catch(JSONException e)
        {
            // The exception is only printed; result stays false, and shared fields set before the
            // throw keep their new values.
            e.printStackTrace();
        }

        return result;
    }
}
