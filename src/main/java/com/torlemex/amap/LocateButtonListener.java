package com.torlemex.amap;

import android.view.View;

final class LocateButtonListener implements View.OnClickListener {

	final NaviMapView activity;

	LocateButtonListener(NaviMapView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.mapController.a(16);
		if (!activity.mapView.g().contains(activity.myLocation)) {
			activity.mapView.g().add(activity.myLocation);
		}
		// The runnable given to myLocation.a reports back through the activity's handler as
		// message 1002.
		activity.myLocation.a(new LocateRunnable(this));
	}
}
