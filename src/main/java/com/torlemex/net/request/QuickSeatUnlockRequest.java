/*
 * Releases a seat lock taken by QuickSeatLockRequest by sending back its static lockKey and
 * lockCode along with the hall, seat and phone. These values are read in the constructor, so the
 * lock request must have succeeded before this one is built. The flag in the reply decides the
 * value of AppUtil.isQuickSeatLocked.
 */
package com.torlemex.net.request;

import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解锁座位
 */
public final class QuickSeatUnlockRequest extends NetworkRequest {

	public QuickSeatUnlockRequest(String hallId, String seat, String mobile) {
		logTag = "A3_5_2_QuickBuySeatUnLock";
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("hall", hallId);
		parms.put("seat", seat);
		parms.put("source", sourceCode);
		parms.put("phone", mobile);
		parms.put("key", QuickSeatLockRequest.lockKey);
		parms.put("lockcode", QuickSeatLockRequest.lockCode);
		parms.put("pver", protocolVersion);
		parms.put("group", groupId);
		requestUrl = buildUrl(parms, apiHost + "/seat/quick-unlock-seat");
	}

	@Override
	public final boolean parseResponse(String result) {
		boolean success = true;
		try {
			JSONObject allobject = new JSONObject(result);
			String status = allobject.getString("status");
			// On status 0 the locked flag is left as it was and false is returned.
			if (status.equalsIgnoreCase("0")) { // 失败
				errorMessage = allobject.getString("msg");
				log("parse Error" + errorMessage);
				success = false;
			} else if (status.equalsIgnoreCase("1")) { // 成功
				// Status 1 only means the call was handled. Flag 1 means the lock was released;
				// any other value keeps the seat marked as locked, and the method still returns
				// true.
				String unlockedFlag = allobject.getString("flag");
				// 是否解锁
				if (unlockedFlag.equals("1")) {
					AppUtil.isQuickSeatLocked = false;
					log("unlock succeed");
				} else {
					AppUtil.isQuickSeatLocked = true;
					log("unlock failed");
				}
			}
		} catch (JSONException e) {
			errorMessage = "解析错误";
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
