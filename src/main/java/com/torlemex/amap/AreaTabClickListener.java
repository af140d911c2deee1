/*
 * Handles a tap on one area tab in NaviMapView. It resets every tab in the row to black, colors
 * the tapped one, stores its text in NaviMapView.selectedArea and swaps the activity's cinema
 * overlay for a new CinemaOverlay. That constructor reads selectedArea to filter the markers and
 * move the map.
 */
package com.torlemex.amap;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.torlemex.R;
import com.torlemex.util.AppUtil;

final class AreaTabClickListener implements View.OnClickListener {

	private final LinearLayout tabLayout;
	private final TextView tabView;
	final NaviMapView activity;

	AreaTabClickListener(NaviMapView activity, LinearLayout tabLayout,
			TextView tabView) {
		this.activity = activity;
		this.tabLayout = tabLayout;
		this.tabView = tabView;
	}

	@Override
	public final void onClick(View view) {
		// Each child of tabLayout is cast to TextView, which holds as long as buildAreaTabs is the
		// only code that fills the row.
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			((TextView) tabLayout.getChildAt(i)).setTextColor(Color.BLACK);
		}
		// This is the same color value the first tab gets when the row is built.
		tabView.setTextColor(-21472);
		// This must be set before the new overlay is built, because its constructor filters by
		// this value.
		NaviMapView.selectedArea = tabView.getText().toString(); //记录选中的区域
		activity.mapView.getOverlays().remove(activity.cinemaOverlay); //移除旧的覆盖层
		// Degrees are scaled by a million into integer units and the int cast truncates. For
		// example, 39.5 becomes 39500000.
		activity.centerPoint = new GeoPoint(
				(int) (1000000.0D * AppUtil.currentArea
						.getLat().doubleValue()), (int) (1000000.0D * AppUtil.currentArea
						.getLng().doubleValue())); 
		Drawable cinemaIcon = activity.getResources().getDrawable(
				R.drawable.my_location);
		cinemaIcon.setBounds(0, 0, cinemaIcon.getIntrinsicWidth(),
				cinemaIcon.getIntrinsicHeight()); //设置图标的边界
		activity.cinemaOverlay = new CinemaOverlay(cinemaIcon,
				activity, activity.centerPoint, activity.mapView); //按选中区域重新生成覆盖层
		activity.mapView.getOverlays().add(activity.cinemaOverlay);
		activity.mapController.scrollBy(0, 0);
	}
}
