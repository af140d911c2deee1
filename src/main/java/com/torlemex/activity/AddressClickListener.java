/*
 * Opens NaviMapView for the cinema of the SelectMovies screen, passing the cinema in the intent's
 * extras.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlemex.amap.NaviMapView;
import com.torlemex.util.AppUtil;

/** A tap on the cinema's address shows the cinema alone on the map. */
final class AddressClickListener implements View.OnClickListener {
	final SelectMovies movies;

	AddressClickListener(SelectMovies movies) {
		this.movies = movies;
	}

	@Override
	public final void onClick(View v) {
		// The flag is a shared static that this handler sets true and the hot-list map entry sets
		// false, so every map entry sets it again before starting.
		AppUtil.isSingleCinemaMap = true;
		Intent intent = new Intent(movies, NaviMapView.class);
		Bundle bundle = new Bundle();
		// The cinema travels as a Serializable under CINEMA_INFO, the same key
		// CinemaAddressClickListener and DetailClickListener use.
		bundle.putSerializable("CINEMA_INFO", movies.cinema);
		intent.putExtras(bundle);
		movies.startActivity(intent);
	}
}
