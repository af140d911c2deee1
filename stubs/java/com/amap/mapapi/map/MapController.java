// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

/** Map controller: setCenter(GeoPoint) centres, animateTo(GeoPoint) moves to a point, setZoom(int) zooms, scrollBy(int, int) scrolls by pixels. */
public final class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setCenter(GeoPoint point) {
		map.center = point;
		map.refresh();
	}

	/** The stand-in moves at once; a null point (no location fix yet) is ignored. */
	public void animateTo(GeoPoint point) {
		if (point != null) {
			setCenter(point);
		}
	}

	public int setZoom(int zoom) {
		// Not clamped, unlike the real controller, which keeps zoom within the map's levels.
		map.zoom = zoom;
		map.refresh();
		return zoom;
	}

	public void scrollBy(int x, int y) {
		setCenter(map.getProjection().fromPixels(map.getWidth() / 2 + x, map.getHeight() / 2 + y));
	}
}
