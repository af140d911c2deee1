// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

/** Map controller: a(GeoPoint) centres, b(GeoPoint) moves to a point, a(int) zooms, c(int, int) scrolls by pixels. */
public final class e {
	private final MapView map;

	e(MapView map) {
		this.map = map;
	}

	public void a(GeoPoint point) {
		map.center = point;
		map.refresh();
	}

	/** The stand-in moves at once; a null point (no location fix yet) is ignored. */
	public void b(GeoPoint point) {
		if (point != null) {
			a(point);
		}
	}

	public int a(int zoom) {
		map.zoom = zoom;
		map.refresh();
		return zoom;
	}

	public void c(int x, int y) {
		a(map.h().a(map.getWidth() / 2 + x, map.getHeight() / 2 + y));
	}
}
