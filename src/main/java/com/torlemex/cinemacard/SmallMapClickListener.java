/*
 * Forwards each click to onMapClick on the small-map seat screen, which holds the state the click
 * acts on.
 */
package com.torlemex.cinemacard;

import android.view.View;

final class SmallMapClickListener implements View.OnClickListener {
    final CinemaCard_SelectSeat_Smallmap smallMap;
    SmallMapClickListener(CinemaCard_SelectSeat_Smallmap selectSeatSmallmap) {
        smallMap = selectSeatSmallmap;
    }

    @Override
    public final void onClick(View v) {
        smallMap.onMapClick();
    }

}
