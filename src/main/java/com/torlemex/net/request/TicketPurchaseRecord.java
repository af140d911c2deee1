/*
 * Loads the user's ticket purchase history and turns each entry of data into a TicketRecord in the
 * instance's records list. Each entry must carry every key that is read, including a seat array
 * and a comma-separated seatdesc; one missing key stops the parse with a fixed error message. An
 * empty data array counts as a failure with its own message, while a status "1" reply with no data
 * returns true and no records.
 */
package com.torlemex.net.request;

import com.torlemex.model.AppConfig;
import com.torlemex.model.TicketRecord;
import com.torlemex.info.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TicketPurchaseRecord extends NetworkRequest {
	/**
	 * Belongs to the instance, unlike the static lists of other requests, and is filled only by
	 * parseResponse.
	 */
	public ArrayList records = new ArrayList();

	public TicketPurchaseRecord() {
		this.logTag = "A3_3_21_BuyTicketRecord";

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("source", sourceCode);
		parameters.put("sid", AppConfig.sessionId);
		parameters.put("pver", protocolVersion);
		parameters.put("group", groupId);
		this.requestUrl = buildUrl(parameters, apiHost + "/user/history-list");
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equalsIgnoreCase("0")) {
				int errcode = Integer.valueOf(json.getString("errcode"));
				errorMessage = json.getString("msg");
				log("parse Error" + errorMessage);
				// invalid session: drop the stored sid
				if (errcode == 504524) {
					sessionExpired = true;
					AppConfig.sessionId = "";
				} else {
					return false;
				}
			} else if (status.equalsIgnoreCase("1")) {
				if (json.has("data")) {

					String dataText = json.getString("data");
					// The data value is checked as text first: exactly "[]" ends the parse with a
					// fixed message and false.
					if (dataText.equals("[]")) {
						errorMessage = "暂时没有相关信息";
						return false;
					}
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						json = array.getJSONObject(i);
						TicketRecord record = new TicketRecord();
						record.setMovie(json.getString("movie"));// 影片名称
						record.setHall(json.getString("hall"));// 影院放映厅号
						record.setCinema(json.getString("cinema"));
						record.setTicketCode(json.getString("ticketCode"));// 控取码
						record.setTicketCount(json.getString("ticketsCnt"));// 本次购票数量
						record.setFee(json.getString("fee"));// 总价
						record.setCinemaId(json.getString("cinemaId"));
						record.setShowTime(json.getString("showTime"));// 放映时间
						record.setFormat(json.getString("format"));

						JSONArray seatarray = json.getJSONArray("seat");

						// One label per seat group, made of type, then num, then a fixed suffix,
						// e.g. type "VIP" and num "2" give "VIP2张 ".
						String ticketTypes[] = new String[seatarray.length()];
						for (int j = 0; j < seatarray.length(); j++) {
							JSONObject seatJson = seatarray.getJSONObject(j);
							String id = seatJson.getString("id");
							String type = seatJson.getString("type");
							String num = seatJson.getString("num");
							ticketTypes[j] = type + num + "张 ";
							// Seat ids are added one per seat group, in array order.
							record.addSeatId(id);
						}
						record.setTicketTypes(ticketTypes);
						String seatdesc = json.getString("seatdesc");
						// e.g. "A1,A2" gives two entries, "A1" and "A2"; an empty seatdesc gives a
						// single empty entry.
						String[] seatdescs = seatdesc.split(",");
						record.setSeats(seatdescs);
						record.setStatus(json.getString("status"));
						records.add(record);
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMessage = "解析错误";
			return false;
		}
		// Also reached after the invalid-session reply, which returns true with sessionExpired set
		// and no records.
		return true;
	}
}
