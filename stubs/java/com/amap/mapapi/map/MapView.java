// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
// It renders no map tiles: a plain ground with the overlays and child views placed by r's projection.
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: f() its controller, g() its overlays (drawn in order, tapped from the top), h() its
 * projection. A child added with LayoutParams(GeoPoint) stands with its bottom centre on that
 * point.
 */
public class MapView extends ViewGroup {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private final e controller = new e(this);
	private final r projection = new r(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8E4D8);
	}

	public e f() {
		return controller;
	}

	public List<Overlay> g() {
		return overlays;
	}

	public r h() {
		return projection;
	}

	void refresh() {
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		measureChildren(widthSpec, heightSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Point point = projection.a(((LayoutParams) child.getLayoutParams()).point);
			int width = child.getMeasuredWidth();
			child.layout(point.x - width / 2, point.y - child.getMeasuredHeight(), point.x - width / 2 + width, point.y);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.a(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	/** A tap goes to the overlays from the top, until one takes it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = projection.a((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).a(point, this)) {
					break;
				}
			}
		}
		return true;
	}

	/** Places a child view at a point of the map. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		final GeoPoint point;

		public LayoutParams(GeoPoint point) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.point = point;
		}
	}
}
