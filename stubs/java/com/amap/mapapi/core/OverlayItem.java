// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
package com.amap.mapapi.core;

/** One marker: its point, title and snippet (getTitle(), getSnippet(), getPoint()). */
public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
