/*
 * Opens CinemaDetail for the cinema in BookingState.detailCinemaId. It first sets AppUtil's
 * single-cinema-map flag and attaches the activity's cinemaInfo as a serializable extra.
 */
package com.torlemex.cinemacard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlemex.activity.CinemaDetail;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.util.AppUtil;

final class CinemaDetailClickListener implements View.OnClickListener {
    final Movie_List movieList;
    CinemaDetailClickListener(Movie_List activity) {
        movieList = activity;
    }

    @Override
    public final void onClick(View v) {
        AppUtil.isSingleCinemaMap = true;
        Intent intent = new Intent(movieList,
                CinemaDetail.class);
        intent.putExtra("CinemaId",
                BookingState.detailCinemaId);
          Bundle bundle = new Bundle();
          bundle.putSerializable("CINEMA_INFO", movieList.cinemaInfo);
          // The bundle is merged into the intent's extras beside CinemaId, so both keys arrive
          // together.
          intent.putExtras(bundle);
        movieList.startActivity(intent);
    }

}
