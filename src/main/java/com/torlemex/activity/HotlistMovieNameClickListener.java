/*
 * Starts MovieDetail with no extras, so the detail screen relies on the static movie fields being
 * set before this tap.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.view.View;

/** The movie-name bar opens the movie's details (its id is in SelectSeatActivity.movieId). */
final class HotlistMovieNameClickListener implements View.OnClickListener {
	final CinemaListFromHotlist hotlist;

	HotlistMovieNameClickListener(CinemaListFromHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public final void onClick(View v) {
		hotlist.startActivity(new Intent(hotlist, MovieDetail.class));
	}
}
