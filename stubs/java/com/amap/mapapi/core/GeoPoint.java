// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
package com.amap.mapapi.core;

/** A point on the map in millionths of a degree. */
public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
