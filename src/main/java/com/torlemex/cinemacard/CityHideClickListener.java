/*
 * Hides the city screen's retry view, then calls loadCinemas to fetch the cinema list again.
 */
package com.torlemex.cinemacard;

import android.view.View;

final class CityHideClickListener implements View.OnClickListener {
    final CinemasInTheCity city;
    CityHideClickListener(CinemasInTheCity cinemasInTheCity) {
        city = cinemasInTheCity;
    }

    @Override
    public final void onClick(View v) {
        city.retryView.setVisibility(View.GONE);
        city.loadCinemas();
    }

}
