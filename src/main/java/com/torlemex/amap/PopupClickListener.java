/*
 * Handles a tap on the marker popup that CinemaOverlay shows. It turns the cinema at the stored
 * index of overlay.filteredCinemas into the next booking screen. AppUtil.isMovieCinemaMap and
 * AppUtil.isCardMode decide which screen opens and which static holder receives the cinema's
 * fields. The index is valid because filteredCinemas and the overlay's items are filled in the
 * same order.
 */
package com.torlemex.amap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlemex.activity.SelectMovies;
import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.activity.SelectSeat_Smallmap;
import com.torlemex.cinemacard.ChangeCi_List;
import com.torlemex.cinemacard.Movie_List;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.model.CardDiscount;
import com.torlemex.util.AppUtil;

import java.io.Serializable;

/**
 * Opens the next booking screen for the cinema at index in overlay.filteredCinemas. It does
 * nothing when isSingleCinemaMap, since filteredCinemas is null then.
 */
final class PopupClickListener implements View.OnClickListener {

	/**
	 * This is the marker index from onTap(int), used directly as an index into filteredCinemas.
	 */
	private final int index;
	final CinemaOverlay overlay;

	PopupClickListener(CinemaOverlay overlay, int index) {
		this.overlay = overlay;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		if (!AppUtil.isSingleCinemaMap)
		{
			// There are four routes. isMovieCinemaMap and isCardMode give ChangeCi_List with
			// BookingState. isMovieCinemaMap only gives seat selection. isCardMode only gives
			// Movie_List. Neither records an event and opens SelectMovies.
			if (AppUtil.isMovieCinemaMap) {
				if (AppUtil.isCardMode) {
					BookingState.cinemaId = ((CardDiscount) overlay.filteredCinemas
							.get(index)).getId();
					BookingState.cinemaName = ((CardDiscount) overlay.filteredCinemas
							.get(index)).getName();
					BookingState.cinemaPhone = ((CardDiscount) overlay.filteredCinemas
							.get(index)).getPhone();
					BookingState.cinemaAddress = ((CardDiscount) overlay.filteredCinemas
							.get(index)).getAddress();
					// This launch always starts the Movie_List date index at 0.
					Movie_List.dateIndex = 0;
					Intent intent = new Intent(overlay.context, ChangeCi_List.class);
					Bundle extras = new Bundle();
					// The movie name and id are copied from the static SelectSeatActivity fields.
					extras.putString("MOVIENAME",SelectSeatActivity.movieName);
					extras.putString("MOVIEID",SelectSeatActivity.movieId);
					extras.putBoolean("FROMCLFHL", true);
					intent.putExtras(extras);
					overlay.context.startActivity(intent);
				} else {
					SelectSeatActivity.cinemaId = ((CardDiscount) overlay.filteredCinemas
							.get(index)).getId();
					SelectSeatActivity.cinemaName = ((CardDiscount) overlay.filteredCinemas
							.get(index)).getName();
					AppUtil.cinemaPhone = ((CardDiscount) overlay.filteredCinemas
							.get(index)).getPhone(); // the cinema's phone, shown by Login and Ticket_Code
					SelectSeatActivity.cinemaAddress = ((CardDiscount) overlay.filteredCinemas
							.get(index)).getAddress();
					Intent intent = new Intent(overlay.context, SelectSeat_Smallmap.class);
					// The date uses NaviMapView.cinemaInfo, which NaviMapView sets only when
					// isMovieCinemaMap, as it is on this path.
					SelectSeatActivity.dateLabel = AppUtil
							.formatMonthDay(NaviMapView.cinemaInfo.getDate());
					SelectSeatActivity.dateValue = NaviMapView.cinemaInfo.getDate();
					// A dateType of 1 gives 今, 2 gives 明 and anything else gives four spaces,
					// followed by the weekday name. For example, type 2 gives 明 and then the
					// weekday.
					String suffix = "    ";
					if (NaviMapView.cinemaInfo.getDateType()
							.equals("1")) {
						suffix = "今 ";
					} else if (NaviMapView.cinemaInfo.getDateType()
							.equals("2")) {
						suffix = "明 ";
					}
					SelectSeatActivity.weekLabel = suffix
							+ AppUtil.getWeekdayName(NaviMapView.cinemaInfo.getDate());
					overlay.context.startActivity(intent);
				}
			} else if (AppUtil.isCardMode) {
				BookingState.cinemaId = ((CardDiscount) overlay.filteredCinemas
						.get(index)).getId();
				BookingState.cinemaName = ((CardDiscount) overlay.filteredCinemas
						.get(index)).getName();
				BookingState.cinemaPhone = ((CardDiscount) overlay.filteredCinemas
						.get(index)).getPhone();
				BookingState.cinemaAddress = ((CardDiscount) overlay.filteredCinemas
						.get(index)).getAddress();
				Intent intent = new Intent(overlay.context, Movie_List.class);
				Bundle extras = new Bundle();
				// The whole CardDiscount is passed as an extra, which relies on it being
				// Serializable.
				extras.putSerializable("CINEMA_INFO",
						(Serializable) overlay.filteredCinemas.get(index));
				intent.putExtras(extras);
				overlay.context.startActivity(intent);
			} else {
				// Only this route records an analytics event before opening SelectMovies.
				AppUtil.recordEvent(overlay.context, "LYEventMap", "LYEventMapGo");
				Intent intent = new Intent(overlay.context, SelectMovies.class);
				Bundle extras = new Bundle();
				extras.putSerializable("CINEMA_INFO",
						(Serializable) overlay.filteredCinemas.get(index));
				intent.putExtras(extras);
				overlay.context.startActivity(intent);
			}
		}
	}
}
