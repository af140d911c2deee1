// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
package com.amap.mapapi.core;

/** One marker: its point, title and snippet (b() title, c() snippet, d() point). */
public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String b() {
		return title;
	}

	public String c() {
		return snippet;
	}

	public GeoPoint d() {
		return point;
	}
}
