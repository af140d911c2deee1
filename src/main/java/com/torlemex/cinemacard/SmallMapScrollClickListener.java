/*
 * Computes a scroll delta for the small map's layout switcher and passes it to scrollLayouts.
 */
package com.torlemex.cinemacard;

import android.view.View;

final class SmallMapScrollClickListener implements View.OnClickListener {
    final CinemaCard_SelectSeat_Smallmap smallMap;
    SmallMapScrollClickListener(CinemaCard_SelectSeat_Smallmap selectSeatSmallmap) {
        smallMap = selectSeatSmallmap;
    }

    @Override
    public final void onClick(View v) {
        int delta = 0;
        // With minIndex 2 and maxIndex 5, current 7 gives delta -2, back to 5. Current 3 gives -1
        // and current 0 gives 2, both landing on minIndex.
        if(smallMap.layoutSwitcher.getCurrentIndex() > smallMap.maxIndex&&smallMap.layoutSwitcher.getCurrentIndex() >= smallMap.minIndex) {
            delta = -(smallMap.layoutSwitcher.getCurrentIndex() - smallMap.maxIndex);
        } else {
            delta = smallMap.minIndex - smallMap.layoutSwitcher.getCurrentIndex();
        }
        smallMap.scrollLayouts(delta);

    }

}
