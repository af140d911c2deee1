/*
 * Retries after a failed load: hides the retry view, sends a new CinemaConfigRequest for
 * BookingState.cinemaId, and reloads the show list.
 */
package com.torlemex.cinemacard;

import android.view.View;

import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.request.CinemaConfigRequest;

final class MovieListRefreshClickListener implements View.OnClickListener {
    final Movie_List movieList;
    MovieListRefreshClickListener(Movie_List activity) {
        movieList = activity;
    }

    @Override
    public final void onClick(View v) {
        movieList.retryView.setVisibility(View.GONE);
           // The new request replaces the activity's configRequest before it is sent.
           movieList.configRequest = new CinemaConfigRequest
            (BookingState.cinemaId);
         movieList.sendRequest(movieList.configRequest); 
        movieList.loadShowList();
    }

}
