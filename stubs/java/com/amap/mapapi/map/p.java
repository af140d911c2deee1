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
 * "My location" layer: d() switches the location on, a() off, a(Runnable) runs the task at the
 * first fix, e() gives the fix (null while off). The fix is drawn as a blue dot.
 */
public class p extends Overlay {
	private final List<Runnable> firstFix = new ArrayList<Runnable>();
	private GeoPoint fix;

	public p(Context context, MapView mapView) {
	}

	public boolean d() {
		MapArea city = AppUtil.currentUser;
		if (city != null) {
			fix = new GeoPoint((int) (1000000.0D * city.getLat().doubleValue()), (int) (1000000.0D * city.getLng().doubleValue()));
			for (Runnable task : firstFix) {
				task.run();
			}
			firstFix.clear();
		}
		return fix != null;
	}

	public void a() {
		fix = null;
	}

	public boolean a(Runnable task) {
		if (fix == null) {
			firstFix.add(task);
			return false;
		}
		task.run();
		return true;
	}

	public GeoPoint e() {
		return fix;
	}

	@Override
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
		if (fix != null) {
			Point point = mapView.h().a(fix);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFF1E6FD9);
			canvas.drawCircle(point.x, point.y, 8, paint);
		}
	}
}
