// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

/**
 * Projection of the stand-in map: a plain grid of degrees around the map's centre, 256 * 2^zoom
 * pixels for 360 degrees (no curvature).
 */
public final class Projection {
	private final MapView map;

	Projection(MapView map) {
		this.map = map;
	}

	private double pixelsPerE6() {
		return 256 * Math.pow(2, map.zoom) / 360e6;
	}

	/** The pixel of a point. */
	public Point toPixels(GeoPoint point) {
		double scale = pixelsPerE6();
		return new Point((int) Math.round(map.getWidth() / 2.0 + (point.getLongitudeE6() - map.center.getLongitudeE6()) * scale),
				(int) Math.round(map.getHeight() / 2.0 - (point.getLatitudeE6() - map.center.getLatitudeE6()) * scale));
	}

	/** The point at a pixel. */
	public GeoPoint fromPixels(int x, int y) {
		double scale = pixelsPerE6();
		return new GeoPoint((int) Math.round(map.center.getLatitudeE6() - (y - map.getHeight() / 2.0) / scale),
				(int) Math.round(map.center.getLongitudeE6() + (x - map.getWidth() / 2.0) / scale));
	}
}
