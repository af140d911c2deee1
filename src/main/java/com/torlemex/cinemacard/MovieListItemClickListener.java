/*
 * Passes the tapped row's position straight to onRefresh, where MovieListHandler passes dateIndex,
 * so the rows must map one-to-one to date indexes.
 */
package com.torlemex.cinemacard;

import android.view.View;
import android.widget.AdapterView;

final class MovieListItemClickListener implements AdapterView.OnItemClickListener {
    final Movie_List movieList;
    MovieListItemClickListener(Movie_List activity) {
        movieList = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        movieList.onRefresh(position);
    }
}
