// Stand-in for the AMap map SDK (com.amap.mapapi): not the vendor's code, only what the app calls.
// It renders no map tiles: a plain ground with the overlays and child views placed by its Projection.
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
 * The map: getController(), getOverlays() (drawn in order, tapped from the top) and
 * getProjection(). A child added with LayoutParams(GeoPoint) stands with its bottom centre on that
 * point.
 */
public class MapView extends ViewGroup {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8E4D8);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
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
			Point point = projection.toPixels(((LayoutParams) child.getLayoutParams()).point);
			int width = child.getMeasuredWidth();
			child.layout(point.x - width / 2, point.y - child.getMeasuredHeight(), point.x - width / 2 + width, point.y);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	/** A tap goes to the overlays from the top, until one takes it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lift of a finger is read, so the map never pans by touch and a drag counts as a
		// tap where it ends; a real MapView pans on drag.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(point, this)) {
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
