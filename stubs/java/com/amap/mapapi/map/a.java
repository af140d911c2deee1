// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of markers. The subclass gives a() (count) and a(int) (item); b() takes them in, b(int)
 * reads one back. Each item is drawn with the marker at its point; a tap on a marker calls c(index).
 */
public abstract class a extends Overlay {
	private final Drawable marker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();
	private OverlayItem focus;

	public a(Drawable defaultMarker) {
		marker = defaultMarker;
	}

	/** Sets the bounds so the drawable's bottom centre stands on the point it is drawn at. */
	protected static Drawable a(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		drawable.setBounds(-width / 2, -drawable.getIntrinsicHeight(), width - width / 2, 0);
		return drawable;
	}

	public abstract int a();

	protected abstract OverlayItem a(int index);

	protected final void b() {
		items.clear();
		for (int i = 0; i < a(); i++) {
			items.add(a(i));
		}
	}

	public final OverlayItem b(int index) {
		return items.get(index);
	}

	/** The focused item is drawn over the others. */
	public void a(OverlayItem item) {
		focus = item;
	}

	@Override
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
		for (OverlayItem item : items) {
			drawMarker(canvas, mapView, item);
		}
		if (focus != null) {
			drawMarker(canvas, mapView, focus);
		}
	}

	private void drawMarker(Canvas canvas, MapView mapView, OverlayItem item) {
		Point point = mapView.h().a(item.d());
		canvas.save();
		canvas.translate(point.x, point.y);
		marker.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean a(GeoPoint point, MapView mapView) {
		Point tap = mapView.h().a(point);
		for (int i = items.size() - 1; i >= 0; i--) {
			Point at = mapView.h().a(items.get(i).d());
			if (marker.getBounds().contains(tap.x - at.x, tap.y - at.y)) {
				return c(i);
			}
		}
		return false;
	}

	/** A tap on item index; true when handled. */
	protected boolean c(int index) {
		return false;
	}
}
