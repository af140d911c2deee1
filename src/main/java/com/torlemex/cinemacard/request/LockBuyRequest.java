/*
 * Locks the chosen seats for a purchase with a signed POST and stores the two ticket flags the
 * server returns. The constructor sends the seat description in the body and everything else as
 * URL-encoded query parameters. It signs the raw values through buildSignedQuery and
 * buildSignedUrl. On success, parseResponse writes the flags into the static serialNumber and
 * verifyCode fields of Buy_Confirm_Detail.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.Buy_Confirm_Detail;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.config.Logger;
import com.torlemex.info.NetworkRequest;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class LockBuyRequest extends NetworkRequest {
	private String seatInfo;

	public LockBuyRequest(String movie, String cinema, String number, String bookingFee, String showId, String seatDesc, String hall, String updateTime){
		logTag = "C3_4_13_CinemaLockBuy";
		// Marks the request as POST, so the seat description travels in the body returned by
		// getPostBody rather than in the URL.
		this.httpMethod = "POST";
		// getPostBody returns this string unchanged, so the "seatInfo=" prefix is part of what
		// callers receive.
		this.seatInfo = "seatInfo=" + seatDesc;
		// seatDesc goes into the body as given, with no URL encoding, unlike the query values
		// below; the whole body string is logged.
		Logger.logTagged(logTag, logTag + ":" + this.seatInfo);
		HashMap<String, String> params = new HashMap<String, String>();
		String encodedMovie = URLEncoder.encode(movie);
		String encodedCinema = URLEncoder.encode(cinema);
		String encodedNumber = URLEncoder.encode(number);
		String encodedBookingFee = URLEncoder.encode(bookingFee);
		String encodedHall = URLEncoder.encode(hall);
		String encodedUpdateTime = URLEncoder.encode(updateTime);
		
		params.put("showId", showId);
		params.put("movie", encodedMovie);
		params.put("cinema", encodedCinema);
		// Here number is sent as seats and bookingFee as online, whereas BookSeatRequest sends its
		// number argument as online.
		params.put("seats", encodedNumber);
		params.put("online", encodedBookingFee);
		params.put("source", sourceCode);
		params.put("hall", encodedHall);
		params.put("sid", AppState.sessionId);
		params.put ("pver", LockBuyRequest.protocolVersion);
		params.put("updatetime", encodedUpdateTime);
		params.put("group", groupId);
		
		//生成验证码
		HashMap<String, String> signParams = new HashMap<String, String>();
		// Same keys as params but with raw values; the seat description in the body is not part of
		// the signed set.
		signParams.put("movie", movie);
		signParams.put("cinema", cinema);
		signParams.put("seats", number);
		signParams.put("online", bookingFee);
		signParams.put("showId", showId);
		signParams.put("source", sourceCode);	
		signParams.put("sid", AppState.sessionId);
		signParams.put ("pver",LockBuyRequest.protocolVersion);
		signParams.put("hall", hall);
		signParams.put("updatetime", updateTime);
		signParams.put("group", groupId);
		String signature = super.buildSignedQuery(signParams);
		
		this.requestUrl = buildSignedUrl (params, NetworkRequest.cineApiHost + "/seat/cine-lock-buy" , signature);	
		
	}
	@Override
	public final String getPostBody(){
		log(this.seatInfo);
		return(this.seatInfo);
	}
	
	@Override
	public final boolean parseResponse(String json) {
		JSONObject jsonObject; 
		boolean result = true;
		int errorCode=0;
		try {
			log("json->"+ json);
			jsonObject = new JSONObject(json);
			boolean isError = jsonObject.getString("status").equalsIgnoreCase("0");
			if(isError){
				errorMessage = jsonObject.getString("msg");
				log("parse Error"+errorMessage);
				result = false;
				// errcode is parsed after result is already false. 504524 sets sessionExpired and
				// 509600 sets hasError.
				errorCode = Integer.valueOf(jsonObject.getString("errcode")).intValue();
				if (errorCode == 504524) sessionExpired = true;
				else if (errorCode == 509600) hasError = true;
			}else {
				// Without data the reply still returns true, and the ticket flags keep their
				// earlier values.
				if(jsonObject.has("data")){
					JSONObject dataObj = new JSONObject(jsonObject.get("data").toString());
					Buy_Confirm_Detail.serialNumber = dataObj.getString("ticketFlag1");
					Buy_Confirm_Detail.verifyCode = dataObj.getString("ticketFlag2");
					result = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		return(result);
	}

}
