/*
 * Starts CinemaDetail with the cinema's id as the CinemaId extra and the whole cinema object under
 * CINEMA_INFO.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlemex.util.AppUtil;

/** Opens CinemaDetail for the cinema of this screen. */
final class DetailClickListener implements View.OnClickListener {
	final SelectMovies movies;

	DetailClickListener(SelectMovies movies) {
		this.movies = movies;
	}

	@Override
	public final void onClick(View v) {
		// The single-cinema flag is also set here, ahead of any map opened later from the detail
		// screen.
		AppUtil.isSingleCinemaMap = true;
		Intent intent = new Intent(movies, CinemaDetail.class);
		intent.putExtra("CinemaId", movies.cinema.getId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("CINEMA_INFO", movies.cinema);
		intent.putExtras(bundle);
		movies.startActivity(intent);
	}
}
