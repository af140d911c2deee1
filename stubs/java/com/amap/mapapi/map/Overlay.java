// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
package com.amap.mapapi.map;

import android.graphics.Canvas;

import com.amap.mapapi.core.GeoPoint;

/** A layer drawn over the map: draw(Canvas, MapView, boolean) draws it, onTap(GeoPoint, MapView) takes a tap. */
public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** True when the tap was handled, so the layers below do not see it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
