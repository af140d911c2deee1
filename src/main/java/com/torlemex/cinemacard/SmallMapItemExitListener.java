/*
 * On an item tap, sets the small-map screen's pending transition: 0 means no enter animation, and
 * R.anim.zoomout animates the leaving screen.
 */
package com.torlemex.cinemacard;

import android.view.View;
import android.widget.AdapterView;

import com.torlemex.R;

final class SmallMapItemExitListener implements AdapterView.OnItemClickListener {
    final CinemaCard_SelectSeat_Smallmap smallMap;
    SmallMapItemExitListener(CinemaCard_SelectSeat_Smallmap selectSeatSmallmap) {
        smallMap = selectSeatSmallmap;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        smallMap.overridePendingTransition(
                0, R.anim.zoomout);
    }

}
