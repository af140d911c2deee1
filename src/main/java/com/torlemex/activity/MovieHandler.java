/*
 * Counterpart of HotlistHandler for SelectMovies, except that it reads the instance field
 * selectedIndex rather than a static one. Messages with any other what value are dropped.
 */
package com.torlemex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 (posted once the date grid has its adapter) shows the movies of the selected date,
 * after the grid has laid out its cells.
 */
final class MovieHandler extends Handler {
	final SelectMovies movies;

	MovieHandler(SelectMovies movies) {
		this.movies = movies;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			SelectMovies.selectDate(movies, movies.selectedIndex);
		}
	}
}
