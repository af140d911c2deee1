/*
 * Switches the small-map screen to the tapped item's position; SmallMapRefreshHandler calls the
 * same method with currentPosition, so both use one position scheme.
 */
package com.torlemex.cinemacard;

import android.view.View;
import android.widget.AdapterView;

final class SmallMapItemClickListener implements AdapterView.OnItemClickListener {
    final CinemaCard_SelectSeat_Smallmap smallMap;
    SmallMapItemClickListener(CinemaCard_SelectSeat_Smallmap selectSeatSmallmap) {
        smallMap = selectSeatSmallmap;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        smallMap.switchLayoutByPosition(position);
    }
}
