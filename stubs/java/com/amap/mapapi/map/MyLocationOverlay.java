// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
// It stands in for the location device too: the position it reports is the current city's centre.
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;
import com.torlemex.model.MapArea;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "My location" layer: enableMyLocation() switches the location on, disableMyLocation() off,
 * runOnFirstFix(Runnable) runs the task at the first fix, getMyLocation() gives the fix (null
 * while off). The fix is drawn as a blue dot.
 */
public class MyLocationOverlay extends Overlay {
	private final List<Runnable> firstFix = new ArrayList<Runnable>();
	private GeoPoint fix;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		MapArea city = AppUtil.currentArea;
		if (city != null) {
			fix = new GeoPoint((int) (1000000.0D * city.getLat().doubleValue()), (int) (1000000.0D * city.getLng().doubleValue()));
			// Queued tasks run here on the caller's thread inside enableMyLocation, unlike a real
			// first fix, which arrives later from the location provider.
			for (Runnable task : firstFix) {
				task.run();
			}
			firstFix.clear();
		}
		return fix != null;
	}

	public void disableMyLocation() {
		fix = null;
	}

	public boolean runOnFirstFix(Runnable task) {
		if (fix == null) {
			firstFix.add(task);
			return false;
		}
		task.run();
		return true;
	}

	public GeoPoint getMyLocation() {
		return fix;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (fix != null) {
			Point point = mapView.getProjection().toPixels(fix);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFF1E6FD9);
			canvas.drawCircle(point.x, point.y, 8, paint);
		}
	}
}
