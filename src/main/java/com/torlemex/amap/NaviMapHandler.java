/*
 * Handles messages for NaviMapView. Only code 1002 has an effect: it animates the map to the
 * current location.
 */
package com.torlemex.amap;

import android.os.Handler;
import android.os.Message;

final class NaviMapHandler extends Handler {

	final NaviMapView activity;

	NaviMapHandler(NaviMapView activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 定位完成后的消息
		if (msg.what == 1002) {
			// The map moves to the position the location overlay reports at the time the message
			// is handled.
			activity.mapController.animateTo(activity.myLocation
					.getMyLocation());
		}
	}
}
