package com.torlemex.activity;

import android.view.View;

/** A tap on the no-network panel loads the cinema's movies again. */
final class NetworkClickListener implements View.OnClickListener {
	final SelectMovies movies;

	NetworkClickListener(SelectMovies movies) {
		this.movies = movies;
	}

	@Override
	public final void onClick(View v) {
		movies.loadMovies();
	}
}
