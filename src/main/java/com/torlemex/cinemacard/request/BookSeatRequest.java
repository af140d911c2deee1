/*
 * Builds a signed booking request for the selected seats and reads back the order id the server
 * assigns. The constructor fills two maps with the same keys under the same conditions. params
 * carries URL-encoded values for the query, while signParams carries the raw values. The signature
 * buildSignedQuery computes over the raw map is then attached by buildSignedUrl. parseResponse
 * sets orderId on success, or errorMessage and the inherited error flags on failure.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.info.NetworkRequest;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookSeatRequest extends NetworkRequest {
	public String orderId;
	
	public BookSeatRequest(String cinemaId, String membershipNum, String seatData, String showId,
			String userName, String userMobile, String hall, String cinemaSeat, String cinema, 
			String movie, String number, String cardType){
		logTag = "C3_4_17_CinemaBookSeat";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cinemaId", cinemaId);
		// Optional fields are added only when longer than one character, so null, empty and
		// single-character values are all left out. The same test guards the matching entry in
		// signParams.
		if (membershipNum != null && membershipNum.length() > 1)
			params.put("cardNumber", membershipNum);
		params.put("seatId", seatData);
		params.put("showId", showId);
		if (userName != null && userName.length() > 1)
			params.put("uname",URLEncoder.encode(userName));
		if (userMobile != null && userMobile.length() > 1)
			params.put("phone", userMobile);
		params.put("source", sourceCode);
		if (AppState.sessionId != null && AppState.sessionId.length() > 1)
			params.put("sid", AppState.sessionId);
		params.put ("pver", BookSeatRequest.protocolVersion);
		// The single-argument URLEncoder.encode used throughout encodes with the platform default
		// charset.
		String encodedHall = URLEncoder.encode(hall);
		String encodedCinemaSeat = URLEncoder.encode(cinemaSeat);
		String encodedCinema = URLEncoder.encode(cinema);
		String encodedMovie = URLEncoder.encode(movie);
		String encodedNumber = URLEncoder.encode(number);
		params.put("hall", encodedHall);
		params.put("seatDesc", encodedCinemaSeat);
		params.put("cinema", encodedCinema);
		params.put("movie", encodedMovie);
		params.put("online", encodedNumber);
		if (cardType != null && cardType.length() > 1)
			params.put("cardType", URLEncoder.encode(cardType));
		params.put("group", groupId);
		
		
		
		
		//生成验证码
		HashMap<String, String> signParams = new HashMap<String, String>();
		// Mirrors params key for key but with unencoded values, so the signature is computed over
		// the raw text. A parameter added to params alone would be sent but not signed.
		signParams.put("cinemaId", cinemaId);
		if (membershipNum != null && membershipNum.length() > 1)
			signParams.put("cardNumber", membershipNum);
		signParams.put("seatId", seatData);
		signParams.put("showId", showId);
		if (userName != null && userName.length() > 1)
			signParams.put("uname",userName);
		if (userMobile != null && userMobile.length() > 1)
			signParams.put("phone", userMobile);
		signParams.put("source", sourceCode);	
		if (AppState.sessionId != null && AppState.sessionId.length() > 1)
			signParams.put("sid", AppState.sessionId);
		signParams.put ("pver", BookSeatRequest.protocolVersion);
		
		
		signParams.put("hall", hall);
		signParams.put("seatDesc", cinemaSeat);
		signParams.put("cinema", cinema);
		signParams.put("movie", movie);
		signParams.put("online", number);
		if (cardType != null && cardType.length() > 1)
			signParams.put("cardType",cardType);
		signParams.put("group", groupId);
		String signature = super.buildSignedQuery(signParams);
		
		
		this.requestUrl = buildSignedUrl (params, NetworkRequest.cineApiHost + "/play/cine-book-seat" , signature);

	}

	@Override
	public final boolean parseResponse(String result){
		JSONObject jsonObj;
		boolean isError;
		boolean isSuccess = true;
		int errorCode = 0;
		try {
	        log("json->"+ result);
	        jsonObj=new JSONObject(result);
	        // A status of "0" marks failure; any other status, including an unexpected value, is
	        // treated as success.
	        isError = jsonObj.getString("status").equalsIgnoreCase("0");
	        if(isError){
	        	errorMessage= jsonObj.getString("msg");
	        	// errcode arrives as text and is parsed here. Non-numeric text throws
	        	// NumberFormatException, which the JSONException handler below does not catch.
	        	// 504524 sets sessionExpired and 509600 sets hasError.
	        	errorCode = Integer.valueOf(jsonObj.getString("errcode")).intValue();
	        	if (errorCode == 504524) sessionExpired = true;
	        	else if (errorCode == 509600) hasError = true;
	        	log("parse Error"+errorMessage);
	        	isSuccess = false;
	        }else {
	        	if(jsonObj.has("data")){
	        		// data is re-parsed from its string form. If data is absent, the reply still
	        		// counts as success and orderId stays null.
	        		JSONObject data = new JSONObject(jsonObj.get("data").toString());
	        		orderId = data.getString("orderid");
	        	}
	        }
	      } catch (JSONException e) {
	        e.printStackTrace();
	        isSuccess = false;
	      }
	      return(isSuccess);
	    }

}
