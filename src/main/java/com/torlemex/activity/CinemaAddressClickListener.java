/*
 * Opens NaviMapView with CinemaDetail's cinema under CINEMA_INFO, the same hand-off the address on
 * the movie list uses.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlemex.amap.NaviMapView;
import com.torlemex.util.AppUtil;

/** A tap on the cinema's address or its map icon shows the cinema alone on the map. */
final class CinemaAddressClickListener implements View.OnClickListener {
	final CinemaDetail detail;

	CinemaAddressClickListener(CinemaDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		// The static map flag is set on every tap because the hot-list map entry sets it to false.
		AppUtil.isSingleCinemaMap = true;
		Intent intent = new Intent(detail, NaviMapView.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("CINEMA_INFO", detail.cinema);
		intent.putExtras(bundle);
		detail.startActivity(intent);
	}
}
