package com.torlemex.amap;

import android.view.View;

final class LocateButtonListener implements View.OnClickListener {

	final NaviMapView activity;

	LocateButtonListener(NaviMapView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.mapController.setZoom(16);
		if (!activity.mapView.getOverlays().contains(activity.myLocation)) {
			activity.mapView.getOverlays().add(activity.myLocation);
		}
		// The runnable given to myLocation.runOnFirstFix reports back through the activity's handler as
		// message 1002.
		activity.myLocation.runOnFirstFix(new LocateRunnable(this));
	}
}
