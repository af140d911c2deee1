/*
 * Loads the seat plan and price tiers of one hall. parseResponse fills
 * SelectSeatActivity.seatGroups from pricedata and payGroups from quickpricedata, each entry a
 * Dimension, then lays the seats from data into SelectSeat_Smallmap.seatMap, a flat Seat array of
 * maxX * maxY cells, row by row with maxY cells per row. After a successful parse every cell holds
 * a seat or a shared placeholder. The constructor empties both price lists; maxX and maxY are
 * static and keep the last parsed size.
 */
package com.torlemex.net.request;

import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.activity.SelectSeat_Smallmap;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.model.Dimension;
import com.torlemex.model.Seat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获取座位信息 */
public final class SeatInfo extends NetworkRequest {
    public static ArrayList seats = new ArrayList();
    /**
     * Taken from data.count; set only when the seat data is reached.
     */
    public int seatCount;
    /**
     * Start at 1; in the index math below maxX bounds the row and maxY the column.
     */
    public static int maxY = 1;
    public static int maxX = 1;
	public SeatInfo(String hallId) {
		logTag = "A3_3_14_SeatInfo";
		SelectSeatActivity.seatGroups.clear();
		SelectSeatActivity.payGroups.clear();
		HashMap params = new HashMap();
        params.put("hall", hallId);
        params.put("source", sourceCode);
        params.put("pver", protocolVersion); // 协议版本
        params.put("sid", AppConfig.sessionId);
        params.put("group", groupId);        // 所属集团
        
        requestUrl = NetworkRequest.buildUrl(params, apiHost + "/seat/get-seat-list");
    }
    @Override
    public final boolean parseResponse(String json) {
        try {
            log("json->" + json);
            JSONObject jsonObject = new JSONObject(json);
            String statusCode = jsonObject.getString("status");
            if (statusCode.equalsIgnoreCase("0")) {
            	errorMessage = jsonObject.getString("msg");
            	log("parse Error" + errorMessage);
                return false;
            } else if (statusCode.equalsIgnoreCase("1")) {
            	log("parseJSONObject");
            	// The empty-data test comes before the price arrays, so such a reply returns false
            	// with the server's msg and both price lists empty.
            	if (jsonObject.getString("data").equals("[]")) {
            		errorMessage = jsonObject.getString("msg");
					return false;
            	}else{
            	// pricedata and quickpricedata must both be present; a missing quickpricedata
            	// throws and returns false after seatGroups is already filled.
            	JSONArray dataInfo = jsonObject.getJSONArray("pricedata");
            	
            	for (int i = 0; i < dataInfo.length(); i++) {
            		JSONObject dataObject = dataInfo.getJSONObject(i);
            		Dimension seatType = new Dimension();
            		seatType.setId(dataObject.getString("id"));
            		seatType.setName(dataObject.getString("name"));
            		seatType.setFee(dataObject.getString("leyingFee"));
            		seatType.setHandleFee(dataObject.getString("handleFee"));
            		log("price.getId -> " + seatType.getId());
            		SelectSeatActivity.seatGroups.add(seatType);
            	}

            	JSONArray quickPriceData = jsonObject.getJSONArray("quickpricedata");
            	
            	for (int i = 0; i < quickPriceData.length(); i++) {
            		JSONObject quickPriceObject = quickPriceData.getJSONObject(i);
            		Dimension seatType = new Dimension();
            		seatType.setId(quickPriceObject.getString("id"));
            		seatType.setName(quickPriceObject.getString("name"));
            		seatType.setFee(quickPriceObject.getString("leyingFee"));
            		seatType.setHandleFee(quickPriceObject.getString("handleFee"));
            		log("price.getId -> " + seatType.getId());
            		SelectSeatActivity.payGroups.add(seatType);
            	}
            	if (jsonObject.getString("data").equals("[]")) {
            		errorMessage = "暂时没有座位信息";
            		return false;
            	}
            	String dataText = jsonObject.getString("data");
            	if (jsonObject.has("data")&&!dataText.equalsIgnoreCase("[]")) {
            		
            		// data is a JSON object sent as text, holding count, maxy, maxx and a nested
            		// data array of seats.
            		JSONObject seatData = new JSONObject(dataText);
            		seatCount = seatData.getInt("count");
            		maxY = seatData.getInt("maxy");
            		maxX = seatData.getInt("maxx");
            		log("w" + maxY + "   h" + maxX);
            		// Rejects zero or negative sizes and a cell count beyond int range before
            		// allocating; maxx 10 and maxy 12 pass and give 120 cells.
            		if (maxX <= 0 || maxY <= 0 || (long) maxX * maxY > Integer.MAX_VALUE) {
            			errorMessage = "解析错误";
            			return false;
            		}
					// seatMap is replaced before seats are placed, so a throw during placement
					// leaves it holding nulls.
					SelectSeat_Smallmap.seatMap = new Seat[maxX*maxY];
        			Seat emptySeat = new Seat();
        			emptySeat.setState("-1");
        			emptySeat.setSectionId("");
            		JSONArray infoArray = seatData.getJSONArray("data");
            		for (int i = 0; i < infoArray.length(); i++) {
            			JSONArray seatFields = infoArray.getJSONArray(i);
            			Seat seat = new Seat();
         
            			
            			// Seat fields come by position: 0 seat code, 1 kind, 2 state, 3 row,
            			// 4 column, 5 name, 6 section id. Extra elements are ignored;
            			// missing ones leave the field unset.
            			for (int j = 0; j < seatFields.length(); j++) {
            				// Each element is turned to text with toString, so numbers arrive in
            				// their decimal form.
            				String value = seatFields.get(j).toString();
            				switch (j) {
            				case 0:
								seat.setSeatCode(value);
								break;
            				case 1:
								seat.setKind(value);
								break;
            				case 2:
								seat.setState(value);
								break;
            				case 3:
								seat.setRow(value);
								break;
            				case 4:
								seat.setColumn(value);
								break;
            				case 5:
								seat.setName(value);
								break;
            				case 6:
								seat.setSectionId(value);
								break;
            				default:
								break;
							}
            			}

            			// row and column are 1-based in the reply; a non-numeric value throws
            			// NumberFormatException, which the catch below does not handle.
            			int rowIndex = Integer.valueOf(seat.getRow()) - 1;
            			int columnIndex = Integer.valueOf(seat.getColumn()) - 1;
            			// Seats outside the grid are dropped without failing the parse.
            			if (rowIndex < 0 || rowIndex >= maxX || columnIndex < 0 || columnIndex >= maxY) {
            				continue;
            			}
            			// Row 3, column 5 with maxY 12 gives (3-1)*12 + (5-1) = 28; a later seat
            			// at the same row and column overwrites an earlier one.
            			int seatIndex = rowIndex * maxY + columnIndex;
            			if (seatIndex < SelectSeat_Smallmap.seatMap.length) {
            				SelectSeat_Smallmap.seatMap[seatIndex] = seat;
            			}
            		}
            		
            		// Every empty cell gets the same emptySeat instance (state "-1", empty section
            		// id), so changing one placeholder changes them all.
            		for (int i = 0; i < SelectSeat_Smallmap.seatMap.length; i++) {
            			if (SelectSeat_Smallmap.seatMap[i] == null) {
            				SelectSeat_Smallmap.seatMap[i] = emptySeat;
            			}
            		}
            	
            	}else{
            		return false;
            	}
            	}
                
            }
        } catch (JSONException e) {
            errorMessage = "解析错误";
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
