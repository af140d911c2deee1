/*
 * Requests the seat status of one show and lays the reply out as a row-major grid in
 * CinemaCard_SelectSeat_Smallmap.seatMap. The constructor fills one map for the URL and a parallel
 * one for the signature. parseResponse reads the grid size into rowCount and columnCount, places
 * each seat by its 1-based row and column, and fills the remaining cells with a placeholder.
 * rowCount, columnCount and seatList are static and shared by every instance, while seatCount
 * belongs to each request.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.CinemaCard_SelectSeat_Smallmap;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.Seat;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SeatStatusRequest extends NetworkRequest {

    /**
     * Set from the reply's "count" and not checked against the number of seats placed.
     */
    public int seatCount;
    public static ArrayList seatList = new ArrayList();
    public static int rowCount;
    public static int columnCount;

    /**
     * The grid is 1 by 1 until a reply sets its size.
     */
    static
    {
        rowCount = 1;
        columnCount = 1;
    }

    public SeatStatusRequest(String cinemaId, String showId, String updateTime) {
        logTag = "C3_4_8_CinemaSeatStatus";
		// params goes into the URL with updatetime URL-encoded. signParams holds the raw value and is
		// what the signature covers. Both must hold the same keys, including sid only when it is
		// non-empty.
		Map params = new HashMap();
        // The one-argument URLEncoder.encode uses the platform default charset.
        String encodedUpdateTime = URLEncoder.encode(updateTime);
        params.put("cinemaId", cinemaId);
        params.put("showId", showId);
        params.put("source", sourceCode);
        if(AppState.sessionId != null && AppState.sessionId.length() > 0)
        {
            params.put("sid", AppState.sessionId);
        }
        params.put("pver", protocolVersion);
        params.put("updatetime", encodedUpdateTime);
        params.put("group", groupId);
		Map signParams = new HashMap();
        signParams.put("cinemaId", cinemaId);
        signParams.put("showId", showId);
        signParams.put("source", sourceCode);
        if (AppState.sessionId != null && AppState.sessionId.length() > 0)
        {
            signParams.put("sid", AppState.sessionId);
        }
        signParams.put("group", groupId);
        signParams.put("pver", protocolVersion);
        signParams.put("updatetime", updateTime);
        String signature = buildSignedQuery(signParams);

        requestUrl = buildSignedUrl(params, cineApiHost + "/play/cine-seat-status", signature);
    }

    @Override
    public final boolean parseResponse(String response) {
        try {
            log("json->" + response);
			JSONObject jsonObject = new JSONObject(response);
			String checkCode = jsonObject.getString("status");
            if (checkCode.equalsIgnoreCase("0")) {
				errorMessage = jsonObject.getString("msg");
				// A non-numeric errcode throws NumberFormatException, which the catch below does
				// not cover.
				int errorCode = Integer.valueOf(jsonObject.getString("errcode"))
						.intValue();
				if (errorCode == 504524) {
					sessionExpired = true;
				}else if(errorCode == 509600) {
                    hasError=true;
                }
				log("parse Error" + errorMessage);
			} else if (checkCode.equalsIgnoreCase("1")) {
				log("parseJSONObject");
				String dataText = jsonObject.getString("data");
				// An empty seat array keeps the previous seatMap and sizes and leaves the server's
				// msg in errorMessage.
				if (dataText.equals("[]")) {
					errorMessage = jsonObject.getString("msg");
				}else {
					seatCount = jsonObject.getInt("count");
					int maxY = jsonObject.getInt("maxy");
					int maxX = jsonObject.getInt("maxx");
					// Checked before the static sizes change, so the array length cannot overflow:
					// maxy 50000 and maxx 50000 give 2,500,000,000, above Integer.MAX_VALUE, and
					// return false. A size of 0 passes and yields an empty grid in which every
					// seat is skipped.
					if (maxY < 0 || maxX < 0
							|| (long) maxY * (long) maxX > Integer.MAX_VALUE) {
						return false;
					}
					rowCount = maxY;
					columnCount = maxX;
					log("w" + columnCount + "   h" + rowCount);

					// The old grid is replaced here, so a JSONException further on leaves this
					// new, partly filled array in place.
					CinemaCard_SelectSeat_Smallmap.seatMap = new Seat[SeatStatusRequest.rowCount
							* SeatStatusRequest.columnCount];
					int i = 0;

					// Placeholder for grid cells without a seat
					Seat emptySeat = new Seat();
					emptySeat.setState("-1");
					emptySeat.setSectionId("");
					String data = jsonObject.getString("data");
					if (!(jsonObject.has("data")) || data.equalsIgnoreCase("[]")) {
						return false;
					}
					JSONArray seatArray = jsonObject.getJSONArray("data");
					for (i = 0; i < seatArray.length(); i++) {
						JSONArray seatFields = seatArray.getJSONArray(i);
						Seat seat = new Seat();
						// Fields are read by position 0 to 6 and extra positions are ignored. A
						// shorter array leaves the later fields null, and a null row or column
						// then makes Integer.valueOf throw NumberFormatException.
						for (int k = 0; k < seatFields.length(); k++) {
							String value = seatFields.get(k).toString();
							switch (k) {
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
							}
						}

						// Position 3, stored as row, is the 1-based row, and position 4 is
						// the 1-based column. With 30 columns, row 2, column 5 lands at index 34.
						// Out-of-range seats are skipped, and a repeated position keeps the last
						// seat.
						int rowValue = Integer.valueOf(seat.getRow()).intValue();
						int columnValue = Integer.valueOf(seat.getColumn()).intValue();
						if (rowValue < 1 || rowValue > rowCount
								|| columnValue < 1 || columnValue > columnCount) {
							continue;
						}
						CinemaCard_SelectSeat_Smallmap.seatMap[(rowValue - 1)
								* columnCount + (columnValue - 1)] = seat;
					}

					// Runs only after every seat is placed, so only the cells that no seat claimed
					// get the placeholder.
					int cell = 0;
					do {
						if (cell >= CinemaCard_SelectSeat_Smallmap.seatMap.length)
							break;
						// Every gap shares the one emptySeat instance, marked by state "-1", so
						// changing it changes all gaps.
						if (CinemaCard_SelectSeat_Smallmap.seatMap[cell] == null) {
							CinemaCard_SelectSeat_Smallmap.seatMap[cell] = emptySeat;
						}
						cell++;
					} while (true);

					return true;
				}
            } else {
				// Other statuses leave the grid, the sizes and errorMessage unchanged.
				return true;
			}
        } catch (JSONException e) {

            e.printStackTrace();
		}
        return false;
    }
}
