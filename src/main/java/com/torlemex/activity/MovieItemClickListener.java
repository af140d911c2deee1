/*
 * Handles a tap on a movie row: it copies movie, cinema and date details into static fields, then
 * starts SelectSeat_Smallmap. Every static must be written before startActivity, since they are
 * the only data the intent carries.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torlemex.model.Cinema;
import com.torlemex.net.request.MovieList;
import com.torlemex.util.AppUtil;

import java.util.List;

/**
 * A tap on a movie opens its show times at this cinema on the selected date. Movie, cinema and
 * date travel in SelectSeatActivity's static fields, as from the hot-list cinema screen.
 */
final class MovieItemClickListener implements AdapterView.OnItemClickListener {
	final SelectMovies movies;

	MovieItemClickListener(SelectMovies movies) {
		this.movies = movies;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// moviesByDate is a static list of per-date lists, indexed by the same selectedIndex as
		// dateItems; position is the row within the shown date's list. Each movie entry is typed
		// as Cinema.
		Cinema movie = (Cinema) ((List) MovieList.moviesByDate.get(movies.selectedIndex)).get(position);
		SelectSeatActivity.movieId = movie.getId();
		SelectSeatActivity.movieName = movie.getName();
		SelectSeatActivity.cinemaId = movies.cinema.getId();
		SelectSeatActivity.cinemaName = movies.cinema.getName();
		// The phone is stored in AppUtil rather than in SelectSeatActivity like the other fields.
		AppUtil.cinemaPhone = movies.cinema.getPhone();
		SelectSeatActivity.cinemaAddress = movies.cinema.getAddress();
		// Dates keep the date under date and "1"/"2" (today/tomorrow) under dateType.
		Cinema date = (Cinema) movies.dateItems.get(movies.selectedIndex);
		SelectSeatActivity.dateValue = date.getDate();
		SelectSeatActivity.dateLabel = AppUtil.formatMonthDay(date.getDate());
		// Any other dateType keeps the four spaces. For example, dateType "1" gives "今 " followed
		// by the weekday name.
		String prefix = "    ";
		if (date.getDateType().equals("1")) {
			prefix = "今 ";
		} else if (date.getDateType().equals("2")) {
			prefix = "明 ";
		}
		SelectSeatActivity.weekLabel = prefix + AppUtil.getWeekdayName(date.getDate());
		movies.startActivity(new Intent(movies, SelectSeat_Smallmap.class));
	}
}
