/*
 * Reads the static trailer list filled by MovieDetailRequest and starts MyVideoPlayer with the
 * first entry's URL and name.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.view.View;

import com.torlemex.model.MovieItem;
import com.torlemex.net.request.MovieDetailRequest;

/**
 * Tap on the detail image: plays the movie's first trailer full screen, if it has one.
 */
final class TrailerClickListener implements View.OnClickListener {
	final MovieDetail detail;

	TrailerClickListener(MovieDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		// An empty list does nothing, and so does a first trailer with an empty URL; later
		// trailers are never tried.
		if (MovieDetailRequest.trailers.size() == 0) {
			return;
		}
		MovieItem trailer = (MovieItem) MovieDetailRequest.trailers.get(0);
		if (trailer.getTrailerUrl().length() > 0) {
			Intent intent = new Intent(detail, MyVideoPlayer.class);
			intent.putExtra("TRAILERURL", trailer.getTrailerUrl());
			intent.putExtra("TRAILERNAME", trailer.getName());
			detail.startActivity(intent);
		}
	}
}
