/*
 * Passes the tapped position and the activity to the static SelectMovies.selectDate, so the
 * position must index the same date list the grid shows.
 */
package com.torlemex.activity;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a date cell shows that date's movies. */
final class TimeItemClickListener implements AdapterView.OnItemClickListener {
	final SelectMovies movies;

	TimeItemClickListener(SelectMovies movies) {
		this.movies = movies;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectMovies.selectDate(movies, position);
	}
}
