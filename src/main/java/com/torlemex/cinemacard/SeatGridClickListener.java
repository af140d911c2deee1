/*
 * Passes a seat-grid tap to toggleSeat. The position indexes seatMap directly, because the grid's
 * adapter is built over that array.
 */
package com.torlemex.cinemacard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * A tap on a seat of the card seat map selects or frees it.
 */
final class SeatGridClickListener implements AdapterView.OnItemClickListener {
    final CinemaCard_SelectSeat_Smallmap smallMap;
    SeatGridClickListener(CinemaCard_SelectSeat_Smallmap selectSeatSmallmap) {
        smallMap = selectSeatSmallmap;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs every grid cell view to be an ImageView.
        smallMap.toggleSeat(position, (ImageView) view);
    }
}
