/*
 * Locks a seat in a hall for a phone number during a quick purchase, and keeps the returned key
 * and lock code in static fields. QuickSeatUnlockRequest reads those fields to release the same
 * lock. The constructor blanks both fields first, so a failed lock leaves them empty instead of
 * holding an older lock.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 锁定座位
 */
public final class QuickSeatLockRequest extends NetworkRequest {

	public static String lockKey;
	public static String lockCode;

	public QuickSeatLockRequest(String hallId, String seat, String mobile) {
		logTag = "A3_5_1_QuickBuySeatLock";
		lockKey = "";
		lockCode = "";
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("hall", hallId);
		parms.put("seat", seat);
		parms.put("source", sourceCode);
		parms.put("phone", mobile);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/seat/quick-lock-seat");
	}

	@Override
	public final boolean parseResponse(String result) {
		boolean success = true;
		try {
			JSONObject allobject = new JSONObject(result);
			String status = allobject.getString("status");
			if (status.equalsIgnoreCase("0")) { // 失败
				String errcodeText = allobject.getString("errcode");
				// A non-numeric errcode throws NumberFormatException, which the JSONException
				// handler below does not catch.
				int errcode = Integer.valueOf(errcodeText).intValue();
				errorMessage = allobject.getString("msg");
				log("parse Error" + errorMessage);
				success = false;
			} else if (status.equalsIgnoreCase("1")) { // 成功
				lockKey = allobject.getString("key");
				lockCode = allobject.getString("lockcode");
				// Marks the quick-buy seat as locked; QuickSeatUnlockRequest clears this flag only
				// when the server confirms the unlock.
				AppUtil.isQuickSeatLocked = true;

				log("lock succeed");
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
