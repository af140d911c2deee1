/*
 * Reports every group click in the city's expandable cinema list as handled by returning true, so
 * the list never runs its own expand or collapse when a header is tapped.
 */
package com.torlemex.cinemacard;

import android.view.View;
import android.widget.ExpandableListView;

final class CityGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CinemasInTheCity city;
    CityGroupClickListener(CinemasInTheCity cinemasInTheCity) {
        city = cinemasInTheCity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        // Consume the click so groups cannot be collapsed
        return true;
    }

}
